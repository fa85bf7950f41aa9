/*
 * Fills nineteen view fields of ShopManageActivity from one root view: the refresh layout, the
 * marquee, the room and tea seat pagers, the four entry rows, and the images and texts for shop
 * details, order status and navigation. The one-argument constructor searches the activity
 * window's decor view. unbind sets every one of those fields back to null and can run only once
 * per binding.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;

public class ShopManageActivity_ViewBinding implements Unbinder {
  private ShopManageActivity target;

  @UiThread
  public ShopManageActivity_ViewBinding(ShopManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopManageActivity_ViewBinding(ShopManageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // field name goes into that error message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.topMarquee = Utils.findRequiredViewAsType(source, R.id.top_marquee, "field 'topMarquee'", MarqueeView.class);
    target.roomListPager = Utils.findRequiredViewAsType(source, R.id.room_list_pager, "field 'roomListPager'", ViewPager.class);
    target.teaSeatListPager = Utils.findRequiredViewAsType(source, R.id.tea_seat_list_pager, "field 'teaSeatListPager'", ViewPager.class);
    target.shopOrderDoor = Utils.findRequiredViewAsType(source, R.id.shop_order_door, "field 'shopOrderDoor'", LinearLayout.class);
    target.cardDoor = Utils.findRequiredViewAsType(source, R.id.card_door, "field 'cardDoor'", LinearLayout.class);
    target.callRepairmanDoor = Utils.findRequiredViewAsType(source, R.id.call_repairman_door, "field 'callRepairmanDoor'", LinearLayout.class);
    target.shopSettingsDoor = Utils.findRequiredViewAsType(source, R.id.shop_settings_door, "field 'shopSettingsDoor'", LinearLayout.class);
    target.shopIconDoor = Utils.findRequiredViewAsType(source, R.id.shop_icon_door, "field 'shopIconDoor'", ImageView.class);
    target.businessTime = Utils.findRequiredViewAsType(source, R.id.business_time, "field 'businessTime'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.shopNumber = Utils.findRequiredViewAsType(source, R.id.shop_number, "field 'shopNumber'", TextView.class);
    target.goBackDoor = Utils.findRequiredViewAsType(source, R.id.go_back_door, "field 'goBackDoor'", ImageView.class);
    target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", ImageView.class);
    target.getOrderStatus = Utils.findRequiredViewAsType(source, R.id.get_order_status, "field 'getOrderStatus'", TextView.class);
    target.qrcodeDoor = Utils.findRequiredViewAsType(source, R.id.qrcode_door, "field 'qrcodeDoor'", ImageView.class);
    target.roomNavText = Utils.findRequiredViewAsType(source, R.id.room_nav_text, "field 'roomNavText'", TextView.class);
    target.teaSeatNavText = Utils.findRequiredViewAsType(source, R.id.tea_seat_nav_text, "field 'teaSeatNavText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopManageActivity target = this.target;
    // The stored target is nulled before the fields are cleared, so any later call finds it null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field bound in the constructor, in the same order, so the activity keeps no
    // views after unbinding.
    target.refreshLayout = null;
    target.topMarquee = null;
    target.roomListPager = null;
    target.teaSeatListPager = null;
    target.shopOrderDoor = null;
    target.cardDoor = null;
    target.callRepairmanDoor = null;
    target.shopSettingsDoor = null;
    target.shopIconDoor = null;
    target.businessTime = null;
    target.orderTime = null;
    target.shopName = null;
    target.shopNumber = null;
    target.goBackDoor = null;
    target.btnMenu = null;
    target.getOrderStatus = null;
    target.qrcodeDoor = null;
    target.roomNavText = null;
    target.teaSeatNavText = null;
  }
}
