/*
 * Binds the five input views of the wifi edit screen to the fragment's fields, and clears them on
 * unbind. The constructor finds each view by id in the given source view and casts it to the
 * field's type. unbind may run only once: it nulls the stored target, so a second call throws.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;

public class WifiEditFragment_ViewBinding implements Unbinder {
  private WifiEditFragment target;

  @UiThread
  public WifiEditFragment_ViewBinding(WifiEditFragment target, View source) {
    this.target = target;

    // The field description is only used in the error raised when the id is missing or the view's
    // type does not match.
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.editPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.edit_password_confirm, "field 'editPasswordConfirm'", EditText.class);
    target.buttonConfirm = Utils.findRequiredViewAsType(source, R.id.button_confirm, "field 'buttonConfirm'", Button.class);
    target.seePassword = Utils.findRequiredViewAsType(source, R.id.see_password, "field 'seePassword'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeated unbind fail on the null check instead of
    // nulling fields twice.
    this.target = null;

    target.editName = null;
    target.editPassword = null;
    target.editPasswordConfirm = null;
    target.buttonConfirm = null;
    target.seePassword = null;
  }
}
