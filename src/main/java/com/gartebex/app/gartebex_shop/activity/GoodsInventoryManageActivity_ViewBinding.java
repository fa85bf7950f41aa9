/*
 * Connects the three views of the inventory screen to the activity's fields, and clears them again
 * when unbound. Each view is found by id in a root view. The one-argument constructor uses the
 * window's decor view as that root, so the content view must already be set.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.gartebex.app.gartebex_shop.R;

public class GoodsInventoryManageActivity_ViewBinding implements Unbinder {
  private GoodsInventoryManageActivity target;

  @UiThread
  public GoodsInventoryManageActivity_ViewBinding(GoodsInventoryManageActivity target) {
    // The decor view holds the whole window, so any id in the activity's layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsInventoryManageActivity_ViewBinding(GoodsInventoryManageActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this throw, and the quoted field name goes
    // into that error message.
    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", ImageView.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", SmartTable.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsInventoryManageActivity target = this.target;
    // Clearing target below makes a second unbind call fail here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.headerTitle = null;
    target.table = null;
  }
}
