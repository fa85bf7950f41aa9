/*
 * Connects the six views of the login screen to the activity's fields by id, and sets them back to
 * null in unbind. The one-argument constructor searches the window's decor view, so setContentView
 * must already have run. If a lookup fails, construction fails with an error naming the field.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the decor view, which holds the activity's inflated layout once the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if its id is missing or the view is not of the
    // expected type.
    target.usernameEdit = Utils.findRequiredViewAsType(source, R.id.username_edit, "field 'usernameEdit'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", EditText.class);
    target.submitDoor = Utils.findRequiredViewAsType(source, R.id.submit_door, "field 'submitDoor'", Button.class);
    target.registerDoor = Utils.findRequiredViewAsType(source, R.id.register_door, "field 'registerDoor'", TextView.class);
    target.forgetPasswordDoor = Utils.findRequiredViewAsType(source, R.id.forget_password_door, "field 'forgetPasswordDoor'", TextView.class);
    target.seePassword = Utils.findRequiredViewAsType(source, R.id.see_password, "field 'seePassword'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails here, because the line below has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the views from the activity after unbinding.
    target.usernameEdit = null;
    target.passwordEdit = null;
    target.submitDoor = null;
    target.registerDoor = null;
    target.forgetPasswordDoor = null;
    target.seePassword = null;
  }
}
