/*
 * Binds RepairmanFragment's view fields to views found by id under a root view, and clears them
 * again on unbind. The constructor must run after the layout is inflated and before any fragment
 * code reads the fields. findRequiredViewAsType fails, naming the quoted field, when a view is
 * missing or has another type. unbind nulls its own target first, so a second call throws
 * IllegalStateException instead of doing nothing.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RepairmanFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in; set to null by unbind, which is how a repeated unbind
     * is detected.
     */
    private RepairmanFragment target;

    /**
     * Every lookup is required. If, say, the layout lacked user_coin, construction would fail with
     * the description naming field 'userCoin', and the fields after it would stay unassigned.
     */
    @UiThread
    public RepairmanFragment_ViewBinding(RepairmanFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.setupDoor = Utils.findRequiredViewAsType(source, R.id.setup_door, "field 'setupDoor'", ImageView.class);
        target.getOrderDoor = Utils.findRequiredViewAsType(source, R.id.get_order_door, "field 'getOrderDoor'", LinearLayout.class);
        target.getOrderSwitch = Utils.findRequiredViewAsType(source, R.id.get_order_switch, "field 'getOrderSwitch'", Switch.class);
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
        target.applyDoor = Utils.findRequiredViewAsType(source, R.id.apply_door, "field 'applyDoor'", LinearLayout.class);
        target.applyStatus = Utils.findRequiredViewAsType(source, R.id.apply_status, "field 'applyStatus'", TextView.class);
        target.connectManagerDoor = Utils.findRequiredViewAsType(source, R.id.connect_manager_door, "field 'connectManagerDoor'", LinearLayout.class);
        target.feedbackDoor = Utils.findRequiredViewAsType(source, R.id.feedback_door, "field 'feedbackDoor'", LinearLayout.class);
    }

    /**
     * Drops every view reference the fragment holds so the views are no longer reachable through
     * it; the fragment must not touch these fields afterwards.
     */
    @Override
    @CallSuper
    public void unbind() {
        RepairmanFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes the check above fail on any later call.
        this.target = null;

        target.refreshLayout = null;
        target.setupDoor = null;
        target.getOrderDoor = null;
        target.getOrderSwitch = null;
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
        target.applyDoor = null;
        target.applyStatus = null;
        target.connectManagerDoor = null;
        target.feedbackDoor = null;
    }
}
