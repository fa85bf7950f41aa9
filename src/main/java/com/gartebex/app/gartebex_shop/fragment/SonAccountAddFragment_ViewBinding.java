/*
 * Binds the username and password EditTexts and the submit Button of the sub-account form into a
 * SonAccountAddFragment, throwing if one is absent. unbind nulls the three fields and allows only
 * one call.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;

public class SonAccountAddFragment_ViewBinding implements Unbinder {
  private SonAccountAddFragment target;

  @UiThread
  public SonAccountAddFragment_ViewBinding(SonAccountAddFragment target, View source) {
    this.target = target;

    target.sonUsername = Utils.findRequiredViewAsType(source, R.id.son_username, "field 'sonUsername'", EditText.class);
    target.sonPassword = Utils.findRequiredViewAsType(source, R.id.son_password, "field 'sonPassword'", EditText.class);
    target.submitDoor = Utils.findRequiredViewAsType(source, R.id.submit_door, "field 'submitDoor'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SonAccountAddFragment target = this.target;
    // target is cleared first, so a repeated unbind fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sonUsername = null;
    target.sonPassword = null;
    target.submitDoor = null;
  }
}
