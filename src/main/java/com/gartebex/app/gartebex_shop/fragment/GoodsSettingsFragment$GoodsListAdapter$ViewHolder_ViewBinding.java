/*
 * Connects one goods-list row holder to its views. The constructor looks up seven child views of
 * the row by resource id, casts each one to its widget type and stores it in the matching holder
 * field. unbind later clears all seven fields. Utils.findRequiredViewAsType fails when an id is
 * missing from the row's layout, and its error names the quoted field.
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class GoodsSettingsFragment$GoodsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind runs. A null value here means the bindings have already been
   * released.
   */
  private GoodsSettingsFragment.GoodsListAdapter.ViewHolder target;

  @UiThread
  public GoodsSettingsFragment$GoodsListAdapter$ViewHolder_ViewBinding(
      GoodsSettingsFragment.GoodsListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImage'", QMUIRadiusImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsDescription = Utils.findRequiredViewAsType(source, R.id.goods_description, "field 'goodsDescription'", TextView.class);
    target.goodsRmb = Utils.findRequiredViewAsType(source, R.id.goods_rmb, "field 'goodsRmb'", TextView.class);
    target.deleteDoor = Utils.findRequiredViewAsType(source, R.id.delete_door, "field 'deleteDoor'", QMUIRoundButton.class);
    target.statusDoor = Utils.findRequiredViewAsType(source, R.id.status_door, "field 'statusDoor'", QMUIRoundButton.class);
    target.goodsCount = Utils.findRequiredViewAsType(source, R.id.goods_count, "field 'goodsCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsSettingsFragment.GoodsListAdapter.ViewHolder target = this.target;
    // Bindings can be released only once. A second call finds target already null and throws, so
    // it never passes silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so this binding no longer keeps the holder alive, even while
    // its fields are being cleared below.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views. Anything that reads a
    // field after this point gets null.
    target.goodsImage = null;
    target.goodsName = null;
    target.goodsDescription = null;
    target.goodsRmb = null;
    target.deleteDoor = null;
    target.statusDoor = null;
    target.goodsCount = null;
  }
}
