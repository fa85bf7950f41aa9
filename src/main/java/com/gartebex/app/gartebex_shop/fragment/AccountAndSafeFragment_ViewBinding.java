/*
 * Connects eleven views from an inflated account-and-security layout to the matching fields of an
 * AccountAndSafeFragment, and later releases them. The constructor runs on the UI thread with the
 * layout's root as source. Each lookup goes through ButterKnife's Utils.findRequiredViewAsType,
 * which throws if the id is absent or the view is not of the stated class, so a layout change that
 * drops or retypes a view fails at bind time rather than later. unbind is the only place the
 * fields are cleared, and it may be called only once.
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

public class AccountAndSafeFragment_ViewBinding implements Unbinder {
  private AccountAndSafeFragment target;

  @UiThread
  public AccountAndSafeFragment_ViewBinding(AccountAndSafeFragment target, View source) {
    this.target = target;

    target.userTelDoor = Utils.findRequiredViewAsType(source, R.id.user_tel_door, "field 'userTelDoor'", LinearLayout.class);
    target.userWeChatDoor = Utils.findRequiredViewAsType(source, R.id.user_wechat_door, "field 'userWeChatDoor'", LinearLayout.class);
    target.passwordDoor = Utils.findRequiredViewAsType(source, R.id.password_door, "field 'passwordDoor'", LinearLayout.class);
    target.loginDeviceDoor = Utils.findRequiredViewAsType(source, R.id.login_device_door, "field 'loginDeviceDoor'", LinearLayout.class);
    target.accountLogoutDoor = Utils.findRequiredViewAsType(source, R.id.account_logout_door, "field 'accountLogoutDoor'", LinearLayout.class);
    target.textUserTel = Utils.findRequiredViewAsType(source, R.id.text_user_tel, "field 'textUserTel'", TextView.class);
    target.textUserWeChat = Utils.findRequiredViewAsType(source, R.id.text_user_wechat, "field 'textUserWeChat'", TextView.class);
    target.textUserPassword = Utils.findRequiredViewAsType(source, R.id.text_user_password, "field 'textUserPassword'", TextView.class);
    target.textUserPasswordPay = Utils.findRequiredViewAsType(source, R.id.text_user_password_pay, "field 'textUserPasswordPay'", TextView.class);
    target.passwordPayDoor = Utils.findRequiredViewAsType(source, R.id.password_pay_door, "field 'passwordPayDoor'", LinearLayout.class);
    target.accountExitDoor = Utils.findRequiredViewAsType(source, R.id.account_exit_door, "field 'accountExitDoor'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and this.target is nulled before the fields are cleared, so a second
    // unbind sees null and throws instead of silently repeating. After this call the fragment
    // keeps no references to the views.
    AccountAndSafeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userTelDoor = null;
    target.userWeChatDoor = null;
    target.passwordDoor = null;
    target.loginDeviceDoor = null;
    target.accountLogoutDoor = null;
    target.textUserTel = null;
    target.textUserWeChat = null;
    target.textUserPassword = null;
    target.textUserPasswordPay = null;
    target.passwordPayDoor = null;
    target.accountExitDoor = null;
  }
}
