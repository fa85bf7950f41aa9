package com.gartebex.app.gartebex_shop.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.gartebex.app.common.activity.BaseHeaderBarActivity;
import com.gartebex.app.gartebex_shop.fragment.SettingsFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts SettingsFragment and the fragments its rows add, under a blue header bar. A fragment
 * without a header of its own sets the activity's title; going back to it shows its title again.
 */
public class SettingsActivity extends BaseHeaderBarActivity {

    private final Map<Fragment, Integer> titles = new HashMap<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setBlueHeaderBar();
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            Integer title = titles.get(getLastFragment());
            if (title != null) {
                super.setHeaderTitle(title);
            }
        });

        addFragment(new SettingsFragment());
    }

    /**
     * Called by the fragment being shown, which is the last one added.
     */
    @Override
    public void setHeaderTitle(int title) {
        super.setHeaderTitle(title);
        titles.put(getLastFragment(), title);
    }

    private Fragment getLastFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }
}
