/*
 * ButterKnife view binding for TeaSeatEditFragment. The constructor looks up each view by id in
 * the inflated layout and assigns it to the fragment's matching package-private field. unbind
 * clears those fields again, and the binding cannot be reused after that.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class TeaSeatEditFragment_ViewBinding implements Unbinder {
  private TeaSeatEditFragment target;

  /**
   * findRequiredViewAsType fails with an exception naming the field if a view is missing or has
   * another type, so the layout must contain all eleven ids.
   */
  @UiThread
  public TeaSeatEditFragment_ViewBinding(TeaSeatEditFragment target, View source) {
    this.target = target;

    target.teaSeatImgs = Utils.findRequiredViewAsType(source, R.id.tea_seat_imgs, "field 'teaSeatImgs'", RecyclerView.class);
    target.teaSeatServices = Utils.findRequiredViewAsType(source, R.id.tea_seat_service, "field 'teaSeatServices'", QMUIFloatLayout.class);
    target.addCustomService = Utils.findRequiredViewAsType(source, R.id.add_custom_service, "field 'addCustomService'", TextView.class);
    target.clearCustomService = Utils.findRequiredViewAsType(source, R.id.clear_custom_service, "field 'clearCustomService'", TextView.class);
    target.submitDoor = Utils.findRequiredViewAsType(source, R.id.submit_door, "field 'submitDoor'", Button.class);
    target.teaSeatName = Utils.findRequiredViewAsType(source, R.id.tea_seat_name, "field 'teaSeatName'", EditText.class);
    target.airConditionerCheckbox = Utils.findRequiredViewAsType(source, R.id.air_conditioner_checkbox, "field 'airConditionerCheckbox'", CheckBox.class);
    target.wifiCheckbox = Utils.findRequiredViewAsType(source, R.id.wifi_checkbox, "field 'wifiCheckbox'", CheckBox.class);
    target.tvCheckbox = Utils.findRequiredViewAsType(source, R.id.tv_checkbox, "field 'tvCheckbox'", CheckBox.class);
    target.sofaCheckbox = Utils.findRequiredViewAsType(source, R.id.sofa_checkbox, "field 'sofaCheckbox'", CheckBox.class);
    target.teaSeatRmb = Utils.findRequiredViewAsType(source, R.id.tea_seat_rmb, "field 'teaSeatRmb'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeaSeatEditFragment target = this.target;
    // A second call to unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its layout is gone.
    target.teaSeatImgs = null;
    target.teaSeatServices = null;
    target.addCustomService = null;
    target.clearCustomService = null;
    target.submitDoor = null;
    target.teaSeatName = null;
    target.airConditionerCheckbox = null;
    target.wifiCheckbox = null;
    target.tvCheckbox = null;
    target.sofaCheckbox = null;
    target.teaSeatRmb = null;
  }
}
