/*
 * Binds one sub-account list row into its ViewHolder. The constructor finds the avatar ImageView
 * and three TextViews (name, added time, delete action) inside the row view and assigns them to
 * the holder's fields. unbind sets those four fields to null and throws if the binding was already
 * cleared.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;

public class SonAccountFragment$SonUserListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SonAccountFragment.SonUserListAdapter.ViewHolder target;

  @UiThread
  public SonAccountFragment$SonUserListAdapter$ViewHolder_ViewBinding(
      SonAccountFragment.SonUserListAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookups search the row view passed in, not the whole screen, so each holder gets the
    // views of its own row.
    target.sonUserIcon = Utils.findRequiredViewAsType(source, R.id.son_user_icon, "field 'sonUserIcon'", ImageView.class);
    target.sonUserName = Utils.findRequiredViewAsType(source, R.id.son_user_name, "field 'sonUserName'", TextView.class);
    target.addTime = Utils.findRequiredViewAsType(source, R.id.add_time, "field 'addTime'", TextView.class);
    target.deleteDoor = Utils.findRequiredViewAsType(source, R.id.delete_door, "field 'deleteDoor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SonAccountFragment.SonUserListAdapter.ViewHolder target = this.target;
    // Once target is null, a second unbind throws instead of acting on a holder that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sonUserIcon = null;
    target.sonUserName = null;
    target.addTime = null;
    target.deleteDoor = null;
  }
}
