/*
 * Binds the thirteen views of the shop settings layout into a ShopSettingsFragment: twelve
 * LinearLayout rows that act as entry points plus the TextView holding the application status. The
 * constructor resolves each id inside the source view and writes it into the matching fragment
 * field, throwing if a required view is missing or is not of the expected type. unbind releases
 * all thirteen references in one pass and refuses to run twice.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;

public class ShopSettingsFragment_ViewBinding implements Unbinder {
  private ShopSettingsFragment target;

  @UiThread
  public ShopSettingsFragment_ViewBinding(ShopSettingsFragment target, View source) {
    this.target = target;

    // Each lookup names the fragment field it fills, so the exception raised for a missing or
    // mistyped view identifies that field.
    target.baseSettingsDoor = Utils.findRequiredViewAsType(source, R.id.base_settings_door, "field 'baseSettingsDoor'", LinearLayout.class);
    target.roomSettingsDoor = Utils.findRequiredViewAsType(source, R.id.room_settings_door, "field 'roomSettingsDoor'", LinearLayout.class);
    target.teaSeatSettingsDoor = Utils.findRequiredViewAsType(source, R.id.tea_seat_settings_door, "field 'teaSeatSettingsDoor'", LinearLayout.class);
    target.goodsSettingsDoor = Utils.findRequiredViewAsType(source, R.id.goods_settings_door, "field 'goodsSettingsDoor'", LinearLayout.class);
    target.couponSettingsDoor = Utils.findRequiredViewAsType(source, R.id.coupon_settings_door, "field 'couponSettingsDoor'", LinearLayout.class);
    target.passwordSettingsDoor = Utils.findRequiredViewAsType(source, R.id.password_settings_door, "field 'passwordSettingsDoor'", LinearLayout.class);
    target.applySubmitDoor = Utils.findRequiredViewAsType(source, R.id.apply_submit_door, "field 'applySubmitDoor'", LinearLayout.class);
    target.shopLogoutDoor = Utils.findRequiredViewAsType(source, R.id.shop_logout_door, "field 'shopLogoutDoor'", LinearLayout.class);
    target.userEvaluateDoor = Utils.findRequiredViewAsType(source, R.id.user_evaluate_door, "field 'userEvaluateDoor'", LinearLayout.class);
    target.dataAnalyzeDoor = Utils.findRequiredViewAsType(source, R.id.data_analyze_door, "field 'dataAnalyzeDoor'", LinearLayout.class);
    // This is the only TextView here. The fragment changes its text and colour from the
    // application status in initView and changeApplyStatus.
    target.applyStatusText = Utils.findRequiredViewAsType(source, R.id.apply_status, "field 'applyStatusText'", TextView.class);
    target.generalizeDoor = Utils.findRequiredViewAsType(source, R.id.generalize_door, "field 'generalizeDoor'", LinearLayout.class);
    target.wifiDoor = Utils.findRequiredViewAsType(source, R.id.wifi_door, "field 'wifiDoor'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSettingsFragment target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field means a click handler still running after unbind finds null views on
    // the fragment instead of stale ones.
    target.baseSettingsDoor = null;
    target.roomSettingsDoor = null;
    target.teaSeatSettingsDoor = null;
    target.goodsSettingsDoor = null;
    target.couponSettingsDoor = null;
    target.passwordSettingsDoor = null;
    target.applySubmitDoor = null;
    target.shopLogoutDoor = null;
    target.userEvaluateDoor = null;
    target.dataAnalyzeDoor = null;
    target.applyStatusText = null;
    target.generalizeDoor = null;
    target.wifiDoor = null;
  }
}
