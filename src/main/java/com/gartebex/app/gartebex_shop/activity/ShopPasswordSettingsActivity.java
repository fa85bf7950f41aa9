/*
 * Hosts ShopPasswordSettingsFragment under a blue header bar. HAS_PASSWORD is a key string
 * declared here that this class never reads itself.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.os.Bundle;

import com.gartebex.app.common.activity.BaseHeaderBarActivity;
import com.gartebex.app.gartebex_shop.fragment.ShopPasswordSettingsFragment;

public class ShopPasswordSettingsActivity extends BaseHeaderBarActivity {

    public static final String HAS_PASSWORD = "has_password";

    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setBlueHeaderBar();

        addFragment(new ShopPasswordSettingsFragment());
    }
}
