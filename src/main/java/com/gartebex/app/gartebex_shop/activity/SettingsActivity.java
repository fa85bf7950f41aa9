package com.gartebex.app.gartebex_shop.activity;

import android.os.Bundle;

import com.gartebex.app.common.activity.BaseHeaderBarActivity;
import com.gartebex.app.gartebex_shop.fragment.SettingsFragment;

/**
 * Hosts SettingsFragment and the fragments its rows add, under a blue header bar.
 */
public class SettingsActivity extends BaseHeaderBarActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setBlueHeaderBar();

        addFragment(new SettingsFragment());
    }
}
