/*
 * Binds six views of ApplySubmitFragment by id and releases them on unbind. Each view's class must
 * match the field: machineCount is an EditText, submitDoor is a Button, and the rest are TextView
 * or LinearLayout. A missing or mistyped view throws at bind time.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;

public class ApplySubmitFragment_ViewBinding implements Unbinder {
  private ApplySubmitFragment target;

  @UiThread
  public ApplySubmitFragment_ViewBinding(ApplySubmitFragment target, View source) {
    this.target = target;

    target.agreementDoor = Utils.findRequiredViewAsType(source, R.id.agreement_door, "field 'agreementDoor'", TextView.class);
    target.cardRmbDoor = Utils.findRequiredViewAsType(source, R.id.card_rmb_door, "field 'cardRmbDoor'", LinearLayout.class);
    target.submitDoor = Utils.findRequiredViewAsType(source, R.id.submit_door, "field 'submitDoor'", Button.class);
    target.maxCardRmb = Utils.findRequiredViewAsType(source, R.id.max_card_rmb, "field 'maxCardRmb'", TextView.class);
    target.machineCount = Utils.findRequiredViewAsType(source, R.id.machine_count, "field 'machineCount'", EditText.class);
    target.totalRmb = Utils.findRequiredViewAsType(source, R.id.total_rmb, "field 'totalRmb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before the fields makes a repeated unbind throw, and clearing the fields
    // keeps the fragment from holding views after its layout is gone.
    ApplySubmitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreementDoor = null;
    target.cardRmbDoor = null;
    target.submitDoor = null;
    target.maxCardRmb = null;
    target.machineCount = null;
    target.totalRmb = null;
  }
}
