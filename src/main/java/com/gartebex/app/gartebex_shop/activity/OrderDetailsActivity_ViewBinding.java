/*
 * Connects OrderDetailsActivity's view fields to the views in its layout and disconnects them
 * again. The one-argument constructor searches the activity's decor view; the two-argument one
 * searches any root view it is given. The two-argument constructor fills the fields one at a time.
 * unbind nulls every field and the stored target so the views are no longer referenced from the
 * activity; it can run only once for each binding.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the order details screen's views by id. A missing view or a wrong type throws here.
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private OrderDetailsActivity target;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // The decor view is used as the root, so any view in the window's hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
    this.target = target;

    // Each call looks the view up by id and casts it to the given class. The string names the
    // field in the error raised when the view is missing or has a different type.
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", ImageView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.orderStatusInfo = Utils.findRequiredViewAsType(source, R.id.order_status_info, "field 'orderStatusInfo'", TextView.class);
    // shopIcon and userIcon must be QMUIRadiusImageView in the layout, not plain ImageView, or the
    // cast fails.
    target.shopIcon = Utils.findRequiredViewAsType(source, R.id.shop_icon, "field 'shopIcon'", QMUIRadiusImageView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", QMUIRadiusImageView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    // endTimeOut and startTimeOut are LinearLayout containers, separate from the endTime and
    // startTime text views bound above.
    target.endTimeOut = Utils.findRequiredViewAsType(source, R.id.end_time_out, "field 'endTimeOut'", LinearLayout.class);
    target.startTimeOut = Utils.findRequiredViewAsType(source, R.id.start_time_out, "field 'startTimeOut'", LinearLayout.class);
    target.orderNote = Utils.findRequiredViewAsType(source, R.id.order_note, "field 'orderNote'", TextView.class);
    target.orderRmb = Utils.findRequiredViewAsType(source, R.id.order_rmb, "field 'orderRmb'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.refundReason = Utils.findRequiredViewAsType(source, R.id.refund_reason, "field 'refundReason'", TextView.class);
    // goodsList must be a RecyclerView and orderOptions a QMUIFloatLayout in the layout.
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", RecyclerView.class);
    target.orderOptions = Utils.findRequiredViewAsType(source, R.id.order_options, "field 'orderOptions'", QMUIFloatLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.chatDoor = Utils.findRequiredViewAsType(source, R.id.chat_door, "field 'chatDoor'", ImageView.class);
    target.callDoor = Utils.findRequiredViewAsType(source, R.id.call_door, "field 'callDoor'", ImageView.class);
    target.menuIcon = Utils.findRequiredViewAsType(source, R.id.menu_icon, "field 'menuIcon'", ImageView.class);
    target.orderTrackingDoor = Utils.findRequiredViewAsType(source, R.id.order_tracking_door, "field 'orderTrackingDoor'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the views below can still be nulled
    // through it.
    OrderDetailsActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity from holding views past their lifetime.
    target.topView = null;
    target.refreshLayout = null;
    target.goBack = null;
    target.orderStatus = null;
    target.orderStatusInfo = null;
    target.shopIcon = null;
    target.userIcon = null;
    target.endTime = null;
    target.startTime = null;
    target.endTimeOut = null;
    target.startTimeOut = null;
    target.orderNote = null;
    target.orderRmb = null;
    target.orderNumber = null;
    target.orderTime = null;
    target.refundReason = null;
    target.goodsList = null;
    target.orderOptions = null;
    target.userName = null;
    target.chatDoor = null;
    target.callDoor = null;
    target.menuIcon = null;
    target.orderTrackingDoor = null;
  }
}
