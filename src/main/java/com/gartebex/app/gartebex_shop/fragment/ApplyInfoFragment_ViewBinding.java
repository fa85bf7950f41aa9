/*
 * Binds the machine count, maximum card amount and application time views of ApplyInfoFragment;
 * each must exist as a TextView, or binding throws. unbind clears the target reference before the
 * fields, so a second call throws and the fragment no longer holds the views.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;

public class ApplyInfoFragment_ViewBinding implements Unbinder {
  private ApplyInfoFragment target;

  @UiThread
  public ApplyInfoFragment_ViewBinding(ApplyInfoFragment target, View source) {
    this.target = target;

    target.machineCount = Utils.findRequiredViewAsType(source, R.id.machine_count, "field 'machineCount'", TextView.class);
    target.maxCardRmb = Utils.findRequiredViewAsType(source, R.id.max_card_rmb, "field 'maxCardRmb'", TextView.class);
    target.applyTime = Utils.findRequiredViewAsType(source, R.id.apply_time, "field 'applyTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.machineCount = null;
    target.maxCardRmb = null;
    target.applyTime = null;
  }
}
