/*
 * Inflates the profile layout and binds its annotated views with ButterKnife. initView and
 * bindListener then run in that order, and both have empty bodies.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.gartebex.app.gartebex_shop.R;

public class UserFragment extends Fragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's own root layout params are not resolved
        // against the container.
        View view = getLayoutInflater().inflate(R.layout.fragment_profile, null, false);
        ButterKnife.bind(this, view);
        initView();
        bindListener();
        return view;
    }

    private void bindListener() {

    }

    private void initView() {

    }
}
