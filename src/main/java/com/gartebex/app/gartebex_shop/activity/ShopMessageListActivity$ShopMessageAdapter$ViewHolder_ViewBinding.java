/*
 * Links the four views of one message row to the fields of its view holder, and later releases
 * them. The constructor looks up each view by id inside source and assigns it with the expected
 * type, so a missing or mistyped view fails there. unbind clears the holder's fields and drops the
 * holder reference.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;

public class ShopMessageListActivity$ShopMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopMessageListActivity.ShopMessageAdapter.ViewHolder target;

  @UiThread
  public ShopMessageListActivity$ShopMessageAdapter$ViewHolder_ViewBinding(
      ShopMessageListActivity.ShopMessageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.typeIcon = Utils.findRequiredViewAsType(source, R.id.type_icon, "field 'typeIcon'", ImageView.class);
    target.messageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'messageContent'", TextView.class);
    target.messageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'messageTime'", TextView.class);
    target.readStatus = Utils.findRequiredViewAsType(source, R.id.read_status, "field 'readStatus'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ShopMessageListActivity.ShopMessageAdapter.ViewHolder target = this.target;
    // A second unbind finds the reference already null and throws, so unbind must run at most once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeIcon = null;
    target.messageContent = null;
    target.messageTime = null;
    target.readStatus = null;
  }
}
