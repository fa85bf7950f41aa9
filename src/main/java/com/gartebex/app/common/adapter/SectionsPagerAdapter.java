/*
 * Feeds a ViewPager from a list of fragments, where page n shows fragments.get(n). The list is
 * held as given, so the page count follows its size.
 */
package com.gartebex.app.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 页面列表的ViewPager适配器
 */
public class SectionsPagerAdapter<F extends Fragment> extends FragmentPagerAdapter {

    /**
     * Kept, not copied; getItem and getCount read it directly.
     */
    private final List<F> fragments;

    public SectionsPagerAdapter(FragmentManager fm, List<F> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
