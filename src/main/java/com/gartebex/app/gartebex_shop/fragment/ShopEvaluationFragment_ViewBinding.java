/*
 * Butter Knife view binding for ShopEvaluationFragment. The constructor looks up each annotated
 * view by id in the source view and assigns it to the matching fragment field. unbind nulls those
 * fields and forgets the fragment, so a binding can be cleared only once.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.gartebex.app.gartebex_shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopEvaluationFragment_ViewBinding implements Unbinder {
  private ShopEvaluationFragment target;

  @UiThread
  public ShopEvaluationFragment_ViewBinding(ShopEvaluationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type. The quoted
    // text names the field in that error message.
    target.environmentGrade = Utils.findRequiredViewAsType(source, R.id.environment_grade, "field 'environmentGrade'", TextView.class);
    target.serviceGrade = Utils.findRequiredViewAsType(source, R.id.service_grade, "field 'serviceGrade'", TextView.class);
    target.totalGrade = Utils.findRequiredViewAsType(source, R.id.total_grade, "field 'totalGrade'", TextView.class);
    target.evaluationOrderNew = Utils.findRequiredViewAsType(source, R.id.evaluation_order_new, "field 'evaluationOrderNew'", TextView.class);
    target.evaluationOrderImage = Utils.findRequiredViewAsType(source, R.id.evaluation_order_image, "field 'evaluationOrderImage'", TextView.class);
    target.evaluateListView = Utils.findRequiredViewAsType(source, R.id.evaluate_list, "field 'evaluateListView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.environmentRatingBar = Utils.findRequiredViewAsType(source, R.id.environment_ratingbar, "field 'environmentRatingBar'", SimpleRatingBar.class);
    target.serviceRatingBar = Utils.findRequiredViewAsType(source, R.id.service_ratingbar, "field 'serviceRatingBar'", SimpleRatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopEvaluationFragment target = this.target;
    // A second unbind call throws, because the first one clears target before it nulls the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Nulling the view fields keeps the fragment from holding views after they are released. Code
    // that touches these fields after unbind gets null.
    target.environmentGrade = null;
    target.serviceGrade = null;
    target.totalGrade = null;
    target.evaluationOrderNew = null;
    target.evaluationOrderImage = null;
    target.evaluateListView = null;
    target.refreshLayout = null;
    target.environmentRatingBar = null;
    target.serviceRatingBar = null;
  }
}
