/*
 * Links each CouponEditFragment view field to its view in the inflated layout and clears those
 * links on unbind. The constructor finds every view by id and type, while unbind nulls the same
 * fields, so the two lists must stay in step with the fragment's @BindView fields.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;

public class CouponEditFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null once unbind runs.
   */
  private CouponEditFragment target;

  /**
   * Must run on the UI thread after the layout is inflated; findRequiredViewAsType throws if an id
   * is missing or the view is of another type.
   */
  @UiThread
  public CouponEditFragment_ViewBinding(CouponEditFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the error message when the lookup fails.
    target.startDateChoose = Utils.findRequiredViewAsType(source, R.id.start_date_choose, "field 'startDateChoose'", TextView.class);
    target.endDateChoose = Utils.findRequiredViewAsType(source, R.id.end_date_choose, "field 'endDateChoose'", TextView.class);
    target.couponTypeChoose = Utils.findRequiredViewAsType(source, R.id.coupon_type_choose, "field 'couponTypeChoose'", LinearLayout.class);
    target.couponTypeText = Utils.findRequiredViewAsType(source, R.id.coupon_type_text, "field 'couponTypeText'", TextView.class);
    target.couponRmb = Utils.findRequiredViewAsType(source, R.id.coupon_rmb, "field 'couponRmb'", EditText.class);
    target.couponCount = Utils.findRequiredViewAsType(source, R.id.coupon_count, "field 'couponCount'", EditText.class);
    target.couponLimit = Utils.findRequiredViewAsType(source, R.id.coupon_limit, "field 'couponLimit'", EditText.class);
    target.submitDoor = Utils.findRequiredViewAsType(source, R.id.submit_door, "field 'submitDoor'", Button.class);
    target.couponOptionOut = Utils.findRequiredViewAsType(source, R.id.coupon_option_out, "field 'couponOptionOut'", LinearLayout.class);
    target.couponOption = Utils.findRequiredViewAsType(source, R.id.coupon_option, "field 'couponOption'", EditText.class);
    target.couponRmbText = Utils.findRequiredViewAsType(source, R.id.coupon_rmb_text, "field 'couponRmbText'", TextView.class);
    target.couponTheme = Utils.findRequiredViewAsType(source, R.id.coupon_theme, "field 'couponTheme'", EditText.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'countText'", TextView.class);
    target.validDaysGroup = Utils.findRequiredViewAsType(source, R.id.valid_days_group, "field 'validDaysGroup'", RadioGroup.class);
    target.editValidDays = Utils.findRequiredViewAsType(source, R.id.valid_days, "field 'editValidDays'", EditText.class);
    target.validDaysText = Utils.findRequiredViewAsType(source, R.id.valid_days_text, "field 'validDaysText'", TextView.class);
  }

  /**
   * Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    CouponEditFragment target = this.target;
    // A second call finds target already cleared and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first makes any later call fail fast; nulling the fields lets the
    // fragment drop its view references.
    this.target = null;
    target.startDateChoose = null;
    target.endDateChoose = null;
    target.couponTypeChoose = null;
    target.couponTypeText = null;
    target.couponRmb = null;
    target.couponCount = null;
    target.couponLimit = null;
    target.submitDoor = null;
    target.couponOptionOut = null;
    target.couponOption = null;
    target.couponRmbText = null;
    target.couponTheme = null;
    target.countText = null;
    target.validDaysGroup = null;
    target.editValidDays = null;
    target.validDaysText = null;
  }
}
