/*
 * Binds the six views of one tea seat list row to the fields of the adapter's view holder, and
 * clears them again on unbind. The constructor finds each view by its id in the inflated row and
 * casts it to the field's type. It must run before unbind. unbind works only once: it nulls the
 * stored target, so a second call finds null and throws.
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

public class TeaSeatSettingsFragment$TeaSeatListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeaSeatSettingsFragment.TeaSeatListViewAdapter.ViewHolder target;

  @UiThread
  public TeaSeatSettingsFragment$TeaSeatListViewAdapter$ViewHolder_ViewBinding(TeaSeatSettingsFragment.TeaSeatListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The description string is only used in the error raised when the id is missing or the view
    // has the wrong type, which makes a broken layout fail at bind time instead of later.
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
    TeaSeatSettingsFragment.TeaSeatListViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so that any later unbind call fails fast on the null
    // check above.
    this.target = null;

    target.roomImage = null;
    target.roomName = null;
    target.buttonDelete = null;
    target.roomDescription = null;
    target.roomRmb = null;
    target.roomRmbUnit = null;
  }
}
