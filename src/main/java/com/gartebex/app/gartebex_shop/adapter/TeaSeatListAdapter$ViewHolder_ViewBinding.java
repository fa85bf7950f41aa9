/*
 * Puts the three views of a tea seat row into a TeaSeatListAdapter.ViewHolder by looking each one
 * up by id under a source view, and clears them again on unbind. The constructor must run before
 * unbind, and each binding can be unbound only once.
 */
package com.gartebex.app.gartebex_shop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class TeaSeatListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeaSeatListAdapter.ViewHolder target;

  @UiThread
  public TeaSeatListAdapter$ViewHolder_ViewBinding(TeaSeatListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class, and the quoted field name goes into that error.
    target.rtImage = Utils.findRequiredViewAsType(source, R.id.rt_image, "field 'rtImage'", QMUIRadiusImageView.class);
    target.rtStatus = Utils.findRequiredViewAsType(source, R.id.rt_status, "field 'rtStatus'", TextView.class);
    target.rtName = Utils.findRequiredViewAsType(source, R.id.rt_name, "field 'rtName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeaSeatListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtImage = null;
    target.rtStatus = null;
    target.rtName = null;
  }
}
