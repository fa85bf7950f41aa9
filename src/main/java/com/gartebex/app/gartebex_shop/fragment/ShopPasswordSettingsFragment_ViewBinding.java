/*
 * Binds four TextViews from a password-settings layout into a ShopPasswordSettingsFragment's
 * fields and clears them again. The constructor looks each view up by id inside the source view
 * and assigns it to the fragment, throwing if a required view is missing. unbind sets the same
 * fields back to null so the fragment stops holding the views, and it can run only once per
 * binding.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;

public class ShopPasswordSettingsFragment_ViewBinding implements Unbinder {
  private ShopPasswordSettingsFragment target;

  @UiThread
  public ShopPasswordSettingsFragment_ViewBinding(ShopPasswordSettingsFragment target,
      View source) {
    this.target = target;

    target.setPasswordDoor = Utils.findRequiredViewAsType(source, R.id.set_password_door, "field 'setPasswordDoor'", TextView.class);
    target.updatePasswordDoor = Utils.findRequiredViewAsType(source, R.id.update_password_door, "field 'updatePasswordDoor'", TextView.class);
    target.deletePasswordDoor = Utils.findRequiredViewAsType(source, R.id.delete_password_door, "field 'deletePasswordDoor'", TextView.class);
    target.passwordStatus = Utils.findRequiredViewAsType(source, R.id.password_status, "field 'passwordStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopPasswordSettingsFragment target = this.target;
    // this.target is cleared before the fields, so a second unbind call hits this null check and
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setPasswordDoor = null;
    target.updatePasswordDoor = null;
    target.deletePasswordDoor = null;
    target.passwordStatus = null;
  }
}
