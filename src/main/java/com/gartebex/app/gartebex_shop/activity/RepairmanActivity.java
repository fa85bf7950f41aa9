/*
 * init registers a receiver for the LOGOUT action, whose name BroadAction builds from this
 * context. initView places RepairmanFragment into activity_content.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gartebex.app.common.activity.BaseActivity;
import com.gartebex.app.common.constants.BroadAction;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.fragment.RepairmanFragment;

/**
 * 修理工主页: hosts RepairmanFragment and, like ShopActivity, finishes on the LOGOUT broadcast.
 */
public class RepairmanActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_repairman;
    }

    @Override
    public void init() {
        addReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any broadcast delivered to this receiver closes the screen; the intent is not
                // inspected.
                finish();
            }
        }, BroadAction.getBroadAction(this, "LOGOUT"));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_content, new RepairmanFragment())
                    .commit();
        }
    }
}
