/*
 * Fills the six view fields of a room list row's ViewHolder by looking each id up in the row view,
 * and clears them again in unbind so the holder no longer holds those views.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class RoomSettingsFragment$RoomListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; unbind reads it and then nulls it.
   */
  private RoomSettingsFragment.RoomListViewAdapter.ViewHolder target;

  @UiThread
  public RoomSettingsFragment$RoomListViewAdapter$ViewHolder_ViewBinding(RoomSettingsFragment.RoomListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another class; the quoted
    // text names the field in that error.
    target.roomImage = Utils.findRequiredViewAsType(source, R.id.room_image, "field 'roomImage'", QMUIRadiusImageView.class);
    target.roomName = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'roomName'", TextView.class);
    target.buttonDelete = Utils.findRequiredViewAsType(source, R.id.button_delete, "field 'buttonDelete'", TextView.class);
    target.roomDescription = Utils.findRequiredViewAsType(source, R.id.room_description, "field 'roomDescription'", TextView.class);
    target.roomRmb = Utils.findRequiredViewAsType(source, R.id.room_rmb, "field 'roomRmb'", TextView.class);
    target.roomRmbUnit = Utils.findRequiredViewAsType(source, R.id.room_rmb_unit, "field 'roomRmbUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomSettingsFragment.RoomListViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails at the check above instead of clearing
    // again.
    this.target = null;

    target.roomImage = null;
    target.roomName = null;
    target.buttonDelete = null;
    target.roomDescription = null;
    target.roomRmb = null;
    target.roomRmbUnit = null;
  }
}
