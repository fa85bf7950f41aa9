/*
 * Binds CallRepairmanActivity's header views, its two sort rows, the repairman list and the
 * refresh layout to its fields, and unbind nulls them again. Each lookup throws if its id is
 * missing or the view has a different type, so a mismatch between the layout and the fields shows
 * up as soon as binding runs.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CallRepairmanActivity_ViewBinding implements Unbinder {
  private CallRepairmanActivity target;

  @UiThread
  public CallRepairmanActivity_ViewBinding(CallRepairmanActivity target) {
    // Searches the window decor view, so the content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallRepairmanActivity_ViewBinding(CallRepairmanActivity target, View source) {
    this.target = target;

    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", ImageView.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.sortXinyongdu = Utils.findRequiredViewAsType(source, R.id.sort_xinyongdu, "field 'sortXinyongdu'", LinearLayout.class);
    target.sortDistance = Utils.findRequiredViewAsType(source, R.id.sort_distance, "field 'sortDistance'", LinearLayout.class);
    target.repairmanList = Utils.findRequiredViewAsType(source, R.id.repairman_list, "field 'repairmanList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallRepairmanActivity target = this.target;
    // A binding can be unbound only once; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here; a newly bound field must be added to
    // both places.
    target.goBack = null;
    target.headerTitle = null;
    target.sortXinyongdu = null;
    target.sortDistance = null;
    target.repairmanList = null;
    target.refreshLayout = null;
  }
}
