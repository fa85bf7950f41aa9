/*
 * Hosts the shop settings fragment and holds the state it shares: the shop id from the "s_id"
 * extra, which is 0 when absent, and a changed flag that callers set through setHasChanged.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.os.Bundle;

import com.gartebex.app.common.activity.BaseHeaderBarActivity;
import com.gartebex.app.gartebex_shop.fragment.ShopSettingsFragment;

public class ShopSettingsActivity extends BaseHeaderBarActivity {

    public static final String APPLY_STATUS = "apply_status";
    public static final String HAS_PASSWORD = "has_password";

    private int shopId;
    private boolean hasChanged = false;

    @Override
    public void init() {
        super.init();
        shopId = getIntent().getIntExtra("s_id", 0);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setBlueHeaderBar();

        addFragment(new ShopSettingsFragment());
    }

    public int getShopId() {
        return shopId;
    }

    public void setHasChanged(boolean hasChanged) {
        this.hasChanged = hasChanged;
    }

    @Override
    public boolean beforeFinish() {
        if (hasChanged){
            // Only when the changed flag is set, the starting intent goes back as result data with
            // code 1.
            setResult(1, getIntent());
        }
        return super.beforeFinish();
    }
}
