/*
 * Puts the name, time, edit and delete views of a Wi-Fi row into a WifiAdapter.ViewHolder by id
 * lookup under a source view, and clears all four on unbind. The constructor must run first, and a
 * binding can be unbound only once.
 */
package com.gartebex.app.gartebex_shop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;

public class WifiAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WifiAdapter.ViewHolder target;

  @UiThread
  public WifiAdapter$ViewHolder_ViewBinding(WifiAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not a TextView, naming
    // the quoted field in the error.
    target.wifiName = Utils.findRequiredViewAsType(source, R.id.wifi_name, "field 'wifiName'", TextView.class);
    target.wifiTime = Utils.findRequiredViewAsType(source, R.id.wifi_time, "field 'wifiTime'", TextView.class);
    target.buttonEdit = Utils.findRequiredViewAsType(source, R.id.button_edit, "field 'buttonEdit'", TextView.class);
    target.buttonDelete = Utils.findRequiredViewAsType(source, R.id.button_delete, "field 'buttonDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, which would otherwise silently null fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wifiName = null;
    target.wifiTime = null;
    target.buttonEdit = null;
    target.buttonDelete = null;
  }
}
