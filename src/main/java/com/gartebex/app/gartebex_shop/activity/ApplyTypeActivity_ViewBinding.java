/*
 * Binds ApplyTypeActivity's six views (two option rows, a logout row, two radio buttons and the
 * submit button) to its fields, and unbind sets them back to null. Each lookup throws if its id is
 * missing or the view has another type.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;

public class ApplyTypeActivity_ViewBinding implements Unbinder {
  private ApplyTypeActivity target;

  @UiThread
  public ApplyTypeActivity_ViewBinding(ApplyTypeActivity target) {
    // Uses the window decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyTypeActivity_ViewBinding(ApplyTypeActivity target, View source) {
    this.target = target;

    target.shopRegisterDoor = Utils.findRequiredViewAsType(source, R.id.shop_register_door, "field 'shopRegisterDoor'", LinearLayout.class);
    target.repairmanRegisterDoor = Utils.findRequiredViewAsType(source, R.id.repairman_register_door, "field 'repairmanRegisterDoor'", LinearLayout.class);
    target.logoutDoor = Utils.findRequiredViewAsType(source, R.id.logout_door, "field 'logoutDoor'", LinearLayout.class);
    target.radioShop = Utils.findRequiredViewAsType(source, R.id.radio_shop, "field 'radioShop'", RadioButton.class);
    target.radioRepairman = Utils.findRequiredViewAsType(source, R.id.radio_repairman, "field 'radioRepairman'", RadioButton.class);
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.button_submit, "field 'buttonSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyTypeActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields cleared here must mirror the ones bound in the constructor, so the activity holds
    // no views after unbinding.
    target.shopRegisterDoor = null;
    target.repairmanRegisterDoor = null;
    target.logoutDoor = null;
    target.radioShop = null;
    target.radioRepairman = null;
    target.buttonSubmit = null;
  }
}
