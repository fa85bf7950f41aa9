/*
 * Connects each view field of GoodsEditFragment to its view in the inflated layout, and
 * disconnects them again. The constructor looks up every id in the source view and fails when a
 * view is missing or has the wrong type. unbind nulls the same ten fields and can succeed only
 * once.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;

public class GoodsEditFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It becomes null after unbind, which is how a second call is detected.
   */
  private GoodsEditFragment target;

  @UiThread
  public GoodsEditFragment_ViewBinding(GoodsEditFragment target, View source) {
    this.target = target;

    // The quoted field description appears in the error raised when a required view is absent or
    // has the wrong type.
    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.goods_image, "field 'goodsImage'", ImageView.class);
    target.goodsRmb = Utils.findRequiredViewAsType(source, R.id.goods_rmb, "field 'goodsRmb'", EditText.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", EditText.class);
    target.submitDoor = Utils.findRequiredViewAsType(source, R.id.submit_door, "field 'submitDoor'", Button.class);
    target.goodsRmbOut = Utils.findRequiredViewAsType(source, R.id.goods_rmb_out, "field 'goodsRmbOut'", LinearLayout.class);
    target.canUseCoupon = Utils.findRequiredViewAsType(source, R.id.can_use_coupon, "field 'canUseCoupon'", LinearLayout.class);
    target.statusCheckbox = Utils.findRequiredViewAsType(source, R.id.status_checkbox, "field 'statusCheckbox'", CheckBox.class);
    target.goodsDescription = Utils.findRequiredViewAsType(source, R.id.goods_decription, "field 'goodsDescription'", EditText.class);
    target.goodsCountGroup = Utils.findRequiredViewAsType(source, R.id.goods_count_group, "field 'goodsCountGroup'", RadioGroup.class);
    target.goodsCount = Utils.findRequiredViewAsType(source, R.id.goods_count, "field 'goodsCount'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsEditFragment target = this.target;
    // target is cleared before the fields, so a repeat call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means the fragment no longer holds on to views from a discarded
    // layout.
    target.goodsImage = null;
    target.goodsRmb = null;
    target.goodsName = null;
    target.submitDoor = null;
    target.goodsRmbOut = null;
    target.canUseCoupon = null;
    target.statusCheckbox = null;
    target.goodsDescription = null;
    target.goodsCountGroup = null;
    target.goodsCount = null;
  }
}
