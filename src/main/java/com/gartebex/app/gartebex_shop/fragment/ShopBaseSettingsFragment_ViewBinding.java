/*
 * Fills the 34 view fields of ShopBaseSettingsFragment from its layout by id, and sets the same 34
 * back to null in unbind. The fields cover the shop name, tel, address and area picker, business
 * and order hours, special-time pricing, devices and services, amenity checkboxes, minimum cost,
 * notice, position and submit controls. Each lookup also checks the view's class, so a layout
 * change must keep both the id and the widget type.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class ShopBaseSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor, then taken and nulled by unbind; a null here makes unbind throw.
   */
  private ShopBaseSettingsFragment target;

  @UiThread
  public ShopBaseSettingsFragment_ViewBinding(ShopBaseSettingsFragment target, View source) {
    this.target = target;

    // Lookups run in this order. The first id missing from source throws and stops the
    // constructor, leaving the fields above it set and those after it untouched.
    target.businessTimeGroup = Utils.findRequiredViewAsType(source, R.id.business_time_group, "field 'businessTimeGroup'", RadioGroup.class);
    target.orderTimeGroup = Utils.findRequiredViewAsType(source, R.id.order_time_group, "field 'orderTimeGroup'", RadioGroup.class);
    target.shopNameEdit = Utils.findRequiredViewAsType(source, R.id.shop_name_edit, "field 'shopNameEdit'", EditText.class);
    // Hours come as pairs of start and end TextViews for business and order times. Each pair has
    // its RadioGroup above and an all-day RadioButton bound further down.
    target.businessTimeStart = Utils.findRequiredViewAsType(source, R.id.business_time_start, "field 'businessTimeStart'", TextView.class);
    target.businessTimeEnd = Utils.findRequiredViewAsType(source, R.id.business_time_end, "field 'businessTimeEnd'", TextView.class);
    target.orderTimeStart = Utils.findRequiredViewAsType(source, R.id.order_time_start, "field 'orderTimeStart'", TextView.class);
    target.orderTimeEnd = Utils.findRequiredViewAsType(source, R.id.order_time_end, "field 'orderTimeEnd'", TextView.class);
    // The area picker is bound as a LinearLayout, with areaText as the TextView for the chosen
    // area.
    target.areaChooseDoor = Utils.findRequiredViewAsType(source, R.id.area_choose_door, "field 'areaChooseDoor'", LinearLayout.class);
    target.areaText = Utils.findRequiredViewAsType(source, R.id.area_text, "field 'areaText'", TextView.class);
    target.detailsAddress = Utils.findRequiredViewAsType(source, R.id.details_address, "field 'detailsAddress'", EditText.class);
    // Devices and services are QMUIFloatLayout containers, each paired with an add-custom TextView
    // bound further down.
    target.shopDevices = Utils.findRequiredViewAsType(source, R.id.shop_devices, "field 'shopDevices'", QMUIFloatLayout.class);
    target.shopServices = Utils.findRequiredViewAsType(source, R.id.shop_services, "field 'shopServices'", QMUIFloatLayout.class);
    // Five CheckBox fields; changing any of these views to another widget in the layout breaks its
    // typed lookup.
    target.airConditionerCheckbox = Utils.findRequiredViewAsType(source, R.id.air_conditioner_checkbox, "field 'airConditionerCheckbox'", CheckBox.class);
    target.wifiCheckbox = Utils.findRequiredViewAsType(source, R.id.wifi_checkbox, "field 'wifiCheckbox'", CheckBox.class);
    target.tvCheckbox = Utils.findRequiredViewAsType(source, R.id.tv_checkbox, "field 'tvCheckbox'", CheckBox.class);
    target.cardCheckbox = Utils.findRequiredViewAsType(source, R.id.card_checkbox, "field 'cardCheckbox'", CheckBox.class);
    target.pinmingCheckbox = Utils.findRequiredViewAsType(source, R.id.pinming_checkbox, "field 'pinmingCheckbox'", CheckBox.class);
    // The minimum cost is an EditText, like the name, address, special-time price, notice and tel
    // fields.
    target.shopMinCost = Utils.findRequiredViewAsType(source, R.id.shop_min_cost, "field 'shopMinCost'", EditText.class);
    target.businessTimeAllDay = Utils.findRequiredViewAsType(source, R.id.business_time_all_day, "field 'businessTimeAllDay'", RadioButton.class);
    target.orderTimeAllDay = Utils.findRequiredViewAsType(source, R.id.order_time_all_day, "field 'orderTimeAllDay'", RadioButton.class);
    target.submitDoor = Utils.findRequiredViewAsType(source, R.id.submit_door, "field 'submitDoor'", Button.class);
    target.addCustomDevice = Utils.findRequiredViewAsType(source, R.id.add_custom_device, "field 'addCustomDevice'", TextView.class);
    target.addCustomService = Utils.findRequiredViewAsType(source, R.id.add_custom_service, "field 'addCustomService'", TextView.class);
    // The special-time controls span set and clear TextViews, two LinearLayout containers, start,
    // end and text TextViews, and an EditText for the price.
    target.setSpecialTime = Utils.findRequiredViewAsType(source, R.id.set_special_time, "field 'setSpecialTime'", TextView.class);
    target.specialTimeOut = Utils.findRequiredViewAsType(source, R.id.special_time_out, "field 'specialTimeOut'", LinearLayout.class);
    target.clearSpecialTime = Utils.findRequiredViewAsType(source, R.id.clear_special_time, "field 'clearSpecialTime'", TextView.class);
    target.specialTimeStart = Utils.findRequiredViewAsType(source, R.id.special_time_start, "field 'specialTimeStart'", TextView.class);
    target.specialTimeEnd = Utils.findRequiredViewAsType(source, R.id.special_time_end, "field 'specialTimeEnd'", TextView.class);
    target.specialTimeUnit = Utils.findRequiredViewAsType(source, R.id.special_time_unit, "field 'specialTimeUnit'", LinearLayout.class);
    target.specialTimeText = Utils.findRequiredViewAsType(source, R.id.special_time_text, "field 'specialTimeText'", TextView.class);
    target.specialTimeRmb = Utils.findRequiredViewAsType(source, R.id.special_time_rmb, "field 'specialTimeRmb'", EditText.class);
    target.shopNotice = Utils.findRequiredViewAsType(source, R.id.shop_notice, "field 'shopNotice'", EditText.class);
    target.adjustPosition = Utils.findRequiredViewAsType(source, R.id.adjust_position, "field 'adjustPosition'", TextView.class);
    target.shopTelEdit = Utils.findRequiredViewAsType(source, R.id.shop_tel_edit, "field 'shopTelEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopBaseSettingsFragment target = this.target;
    // Nulling target before the fields means a repeated unbind fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Must list the same fields as the constructor; a field bound there but missing here would
    // keep its view after unbind.
    target.businessTimeGroup = null;
    target.orderTimeGroup = null;
    target.shopNameEdit = null;
    target.businessTimeStart = null;
    target.businessTimeEnd = null;
    target.orderTimeStart = null;
    target.orderTimeEnd = null;
    target.areaChooseDoor = null;
    target.areaText = null;
    target.detailsAddress = null;
    target.shopDevices = null;
    target.shopServices = null;
    target.airConditionerCheckbox = null;
    target.wifiCheckbox = null;
    target.tvCheckbox = null;
    target.cardCheckbox = null;
    target.pinmingCheckbox = null;
    target.shopMinCost = null;
    target.businessTimeAllDay = null;
    target.orderTimeAllDay = null;
    target.submitDoor = null;
    target.addCustomDevice = null;
    target.addCustomService = null;
    target.setSpecialTime = null;
    target.specialTimeOut = null;
    target.clearSpecialTime = null;
    target.specialTimeStart = null;
    target.specialTimeEnd = null;
    target.specialTimeUnit = null;
    target.specialTimeText = null;
    target.specialTimeRmb = null;
    target.shopNotice = null;
    target.adjustPosition = null;
    target.shopTelEdit = null;
  }
}
