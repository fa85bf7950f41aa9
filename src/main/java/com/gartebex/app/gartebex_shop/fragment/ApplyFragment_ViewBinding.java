/*
 * Binds the shop and repairman registration entries of ApplyFragment by id and clears them on
 * unbind. Each lookup throws if the view is missing or is not a LinearLayout, and because unbind
 * nulls target first, calling it twice throws.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;

public class ApplyFragment_ViewBinding implements Unbinder {
  private ApplyFragment target;

  @UiThread
  public ApplyFragment_ViewBinding(ApplyFragment target, View source) {
    this.target = target;

    // These ids must match the ones in ApplyFragment's @BindView annotations.
    target.shopRegisterDoor = Utils.findRequiredViewAsType(source, R.id.shop_register_door, "field 'shopRegisterDoor'", LinearLayout.class);
    target.repairmanRegisterDoor = Utils.findRequiredViewAsType(source, R.id.repairman_register_door, "field 'repairmanRegisterDoor'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopRegisterDoor = null;
    target.repairmanRegisterDoor = null;
  }
}
