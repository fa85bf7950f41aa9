/*
 * Connects the analytics fragment's five number text views to their ids in the layout and releases
 * them. The constructor fills each field from the given root view and fails if an id is absent or
 * is not a TextView. unbind clears the target first, so calling it twice throws, and then nulls
 * every field.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;

public class DataAnalyzeFragment_ViewBinding implements Unbinder {
  private DataAnalyzeFragment target;

  @UiThread
  public DataAnalyzeFragment_ViewBinding(DataAnalyzeFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the failure raised when this id is missing from the
    // inflated layout.
    target.todayOrder = Utils.findRequiredViewAsType(source, R.id.today_order, "field 'todayOrder'", TextView.class);
    target.todayRmb = Utils.findRequiredViewAsType(source, R.id.today_rmb, "field 'todayRmb'", TextView.class);
    target.monthOrder = Utils.findRequiredViewAsType(source, R.id.month_order, "field 'monthOrder'", TextView.class);
    target.monthRmb = Utils.findRequiredViewAsType(source, R.id.month_rmb, "field 'monthRmb'", TextView.class);
    target.todayNewUser = Utils.findRequiredViewAsType(source, R.id.today_new_user, "field 'todayNewUser'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataAnalyzeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.todayOrder = null;
    target.todayRmb = null;
    target.monthOrder = null;
    target.monthRmb = null;
    target.todayNewUser = null;
  }
}
