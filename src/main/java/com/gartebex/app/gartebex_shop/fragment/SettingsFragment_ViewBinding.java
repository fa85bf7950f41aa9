/*
 * Fills SettingsFragment's six row fields from its layout by id and nulls them in unbind. Each
 * lookup throws if its id is missing from the view or names a view that is not a LinearLayout.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; unbind takes it and clears it.
   */
  private SettingsFragment target;

  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    target.messageNotifyDoor = Utils.findRequiredViewAsType(source, R.id.message_notify_door, "field 'messageNotifyDoor'", LinearLayout.class);
    target.accountAndSafeDoor = Utils.findRequiredViewAsType(source, R.id.account_and_safe_door, "field 'accountAndSafeDoor'", LinearLayout.class);
    target.aboutDoor = Utils.findRequiredViewAsType(source, R.id.about_door, "field 'aboutDoor'", LinearLayout.class);
    target.helpAndSuggestDoor = Utils.findRequiredViewAsType(source, R.id.help_and_suggest_door, "field 'helpAndSuggestDoor'", LinearLayout.class);
    // The field passwordResetDoor is bound from the id destory_account_door. A rename on either
    // side must keep this pairing.
    target.passwordResetDoor = Utils.findRequiredViewAsType(source, R.id.destory_account_door, "field 'passwordResetDoor'", LinearLayout.class);
    target.myReferrerDoor = Utils.findRequiredViewAsType(source, R.id.my_referrer_door, "field 'myReferrerDoor'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches a repeated call.
    this.target = null;

    // The same six fields as bound above; a field bound there but left out here would keep its
    // view after unbind.
    target.messageNotifyDoor = null;
    target.accountAndSafeDoor = null;
    target.aboutDoor = null;
    target.helpAndSuggestDoor = null;
    target.passwordResetDoor = null;
    target.myReferrerDoor = null;
  }
}
