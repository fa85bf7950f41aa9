/*
 * Binds the door image fragment's grid and confirm button to their layout ids and releases them.
 * The constructor requires both views with the right types. unbind, allowed only once, clears the
 * target and nulls both fields.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;

public class DoorImageFragment_ViewBinding implements Unbinder {
  private DoorImageFragment target;

  @UiThread
  public DoorImageFragment_ViewBinding(DoorImageFragment target, View source) {
    this.target = target;

    target.doorImages = Utils.findRequiredViewAsType(source, R.id.door_images, "field 'doorImages'", RecyclerView.class);
    target.buttonConfirm = Utils.findRequiredViewAsType(source, R.id.button_confirm, "field 'buttonConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran, so a repeated unbind throws instead of passing
    // unnoticed.
    DoorImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doorImages = null;
    target.buttonConfirm = null;
  }
}
