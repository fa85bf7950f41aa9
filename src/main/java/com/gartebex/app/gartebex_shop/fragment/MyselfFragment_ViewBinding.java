/*
 * Binds the sixteen views of MyselfFragment for ButterKnife. The constructor finds each annotated
 * view by id in the inflated layout and stores it in the matching fragment field. unbind nulls
 * every one of those fields and drops the reference to the fragment, so the fragment no longer
 * holds its views.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyselfFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private MyselfFragment target;

  @UiThread
  public MyselfFragment_ViewBinding(MyselfFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not the requested class,
    // naming the field in the message. The fragment's layout must therefore contain all sixteen
    // ids with these view types.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.setupDoor = Utils.findRequiredViewAsType(source, R.id.setup_door, "field 'setupDoor'", ImageView.class);
    target.sonAccountDoor = Utils.findRequiredViewAsType(source, R.id.son_account_door, "field 'sonAccountDoor'", LinearLayout.class);
    target.profileDoorTop = Utils.findRequiredViewAsType(source, R.id.profile_door_top, "field 'profileDoorTop'", ConstraintLayout.class);
    target.profileDoorBottom = Utils.findRequiredViewAsType(source, R.id.profile_door_bottom, "field 'profileDoorBottom'", LinearLayout.class);
    target.myReferrerDoor = Utils.findRequiredViewAsType(source, R.id.my_referrer_door, "field 'myReferrerDoor'", LinearLayout.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userCreditOut = Utils.findRequiredViewAsType(source, R.id.user_credit_out, "field 'userCreditOut'", LinearLayout.class);
    target.userCredit = Utils.findRequiredViewAsType(source, R.id.user_credit, "field 'userCredit'", TextView.class);
    target.userCoinDoor = Utils.findRequiredViewAsType(source, R.id.user_coin_door, "field 'userCoinDoor'", LinearLayout.class);
    target.userCoin = Utils.findRequiredViewAsType(source, R.id.user_coin, "field 'userCoin'", TextView.class);
    target.userBalanceDoor = Utils.findRequiredViewAsType(source, R.id.user_balance_door, "field 'userBalanceDoor'", LinearLayout.class);
    target.userBalance = Utils.findRequiredViewAsType(source, R.id.user_balance, "field 'userBalance'", TextView.class);
    target.connectManagerDoor = Utils.findRequiredViewAsType(source, R.id.connect_manager_door, "field 'connectManagerDoor'", LinearLayout.class);
    target.feedbackDoor = Utils.findRequiredViewAsType(source, R.id.feedback_door, "field 'feedbackDoor'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyselfFragment target = this.target;
    // A second unbind throws IllegalStateException rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is cleared, so code that reaches these fields after unbind gets null
    // rather than a stale view.
    target.refreshLayout = null;
    target.setupDoor = null;
    target.sonAccountDoor = null;
    target.profileDoorTop = null;
    target.profileDoorBottom = null;
    target.myReferrerDoor = null;
    target.userIcon = null;
    target.userName = null;
    target.userCreditOut = null;
    target.userCredit = null;
    target.userCoinDoor = null;
    target.userCoin = null;
    target.userBalanceDoor = null;
    target.userBalance = null;
    target.connectManagerDoor = null;
    target.feedbackDoor = null;
  }
}
