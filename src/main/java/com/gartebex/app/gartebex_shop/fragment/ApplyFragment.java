/*
 * Shows a screen with two entries that each open ApplyActivity, one for a shop registration and
 * one for a repairman registration. onCreateView inflates the layout, binds the annotated fields,
 * and then calls initView, which attaches click listeners to those bound fields.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.ApplyActivity;

public class ApplyFragment extends Fragment{


    ApplyActivity activity;

    @BindView(R.id.shop_register_door)
    LinearLayout shopRegisterDoor;
    @BindView(R.id.repairman_register_door)
    LinearLayout repairmanRegisterDoor;


    /**
     * Fragments need a public no-argument constructor so the system can re-create them after a
     * configuration change or a process restart.
     */
    public ApplyFragment(){

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not resolved
        // against container. Binding must come before initView, or the listeners would be set on
        // null fields.
        View view = getLayoutInflater().inflate(R.layout.activity_apply_type,null);
        ButterKnife.bind(this,view);
        initView();

        return view;
    }

    private void initView() {

        shopRegisterDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "type" extra, "shop" here and "repairman" in the second listener, is the
                // only value that distinguishes the two launches of ApplyActivity.
                startActivity(new Intent(getActivity(),ApplyActivity.class)
                        .putExtra("type","shop")
                );
            }
        });

        repairmanRegisterDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(),ApplyActivity.class)
                        .putExtra("type","repairman")
                );
            }
        });


    }
}
