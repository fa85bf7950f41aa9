/*
 * Shows SonAccountFragment under a blue header bar, and has no state or logic of its own.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.os.Bundle;

import com.gartebex.app.common.activity.BaseHeaderBarActivity;
import com.gartebex.app.gartebex_shop.fragment.SonAccountFragment;

public class SonAccountActivity extends BaseHeaderBarActivity {

    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setBlueHeaderBar();

        addFragment(new SonAccountFragment());
    }
}
