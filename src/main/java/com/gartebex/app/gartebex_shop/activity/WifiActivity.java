/*
 * Shows WifiFragment under a blue header bar, and keeps no state of its own.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.os.Bundle;

import com.gartebex.app.common.activity.BaseHeaderBarActivity;
import com.gartebex.app.gartebex_shop.fragment.WifiFragment;

public class WifiActivity extends BaseHeaderBarActivity {
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setBlueHeaderBar();

        addFragment(new WifiFragment());
    }
}
