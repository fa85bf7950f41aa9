/*
 * Wires the coupon row's text views to the view holder and later releases them. The constructor
 * looks up each view id inside the inflated row, checks that it is a TextView and stores it in the
 * matching holder field. unbind nulls every field, so the row's views are no longer held through
 * the holder. Construction must come before unbind, and unbind may run only once.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;

public class CouponSettingsFragment$CouponListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private CouponSettingsFragment.CouponListAdapter.ViewHolder target;

  @UiThread
  public CouponSettingsFragment$CouponListAdapter$ViewHolder_ViewBinding(CouponSettingsFragment.CouponListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is missing or is not a TextView, the call fails, and the
    // quoted field name identifies which binding broke.
    target.couponRmb = Utils.findRequiredViewAsType(source, R.id.coupon_rmb, "field 'couponRmb'", TextView.class);
    target.couponSymbol = Utils.findRequiredViewAsType(source, R.id.coupon_symbol, "field 'couponSymbol'", TextView.class);
    target.couponSymbolText = Utils.findRequiredViewAsType(source, R.id.coupon_symbol_text, "field 'couponSymbolText'", TextView.class);
    target.couponStatus = Utils.findRequiredViewAsType(source, R.id.coupon_status, "field 'couponStatus'", TextView.class);
    target.couponDate = Utils.findRequiredViewAsType(source, R.id.coupon_date, "field 'couponDate'", TextView.class);
    target.couponDescription = Utils.findRequiredViewAsType(source, R.id.coupon_description, "field 'couponDescription'", TextView.class);
    target.couponType = Utils.findRequiredViewAsType(source, R.id.coupon_type, "field 'couponType'", TextView.class);
    target.couponCount = Utils.findRequiredViewAsType(source, R.id.coupon_count, "field 'couponCount'", TextView.class);
    target.couponTheme = Utils.findRequiredViewAsType(source, R.id.coupon_theme, "field 'couponTheme'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponSettingsFragment.CouponListAdapter.ViewHolder target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind throw instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponRmb = null;
    target.couponSymbol = null;
    target.couponSymbolText = null;
    target.couponStatus = null;
    target.couponDate = null;
    target.couponDescription = null;
    target.couponType = null;
    target.couponCount = null;
    target.couponTheme = null;
  }
}
