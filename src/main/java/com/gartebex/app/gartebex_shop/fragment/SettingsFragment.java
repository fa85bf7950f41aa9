/*
 * Shows the settings menu. Each row either pushes a fragment onto the hosting SettingsActivity or
 * starts another activity, and the referrer row is hidden when no user is logged in.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.gartebex.app.common.activity.ReferrerActivity;
import com.gartebex.app.common.fragment.BaseHeaderBarFragment;
import com.gartebex.app.common.fragment.PasswordResetFragment;
import com.gartebex.app.common.other.MyApplication;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.HelpAndSuggestActivity;
import com.gartebex.app.gartebex_shop.activity.SettingsActivity;

public class SettingsFragment extends BaseHeaderBarFragment {

  @BindView(R.id.message_notify_door)
  LinearLayout messageNotifyDoor;
  @BindView(R.id.account_and_safe_door)
  LinearLayout accountAndSafeDoor;
  @BindView(R.id.about_door)
  LinearLayout aboutDoor;
  @BindView(R.id.help_and_suggest_door)
  LinearLayout helpAndSuggestDoor;
  /**
   * Bound to the destory_account_door row, yet tapping it opens PasswordResetFragment.
   */
  @BindView(R.id.destory_account_door)
  LinearLayout passwordResetDoor;
  @BindView(R.id.my_referrer_door)
  LinearLayout myReferrerDoor;

  /**
   * Set in init; the click lambdas read it only when a row is tapped.
   */
  private SettingsActivity activity;

  @Override
  public void init() {
    activity = (SettingsActivity) getActivity();
  }

  @Override
  public void initView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
    super.initView(inflater, viewGroup, savedInstanceState);

    // With no user from getLoginUser the referrer row is hidden. INVISIBLE still keeps its space, and
    // its click listener is still set.
    if (MyApplication.getInstances().getLoginUser() == null) {
      myReferrerDoor.setVisibility(View.INVISIBLE);
    }

    messageNotifyDoor.setOnClickListener(v -> activity.addFragment(new MessageNotifySettingsFragment()));
    accountAndSafeDoor.setOnClickListener(v -> activity.addFragment(new AccountAndSafeFragment()));
    aboutDoor.setOnClickListener(v -> activity.addFragment(new AboutFragment()));
    // Unlike the fragment rows, help and suggestions open as their own activity through startAct.
    helpAndSuggestDoor.setOnClickListener(v -> startAct(HelpAndSuggestActivity.class));
    passwordResetDoor.setOnClickListener(v -> activity.addFragment(new PasswordResetFragment()));
    // Starts ReferrerActivity with an Intent built from the host activity rather than through
    // startAct.
    myReferrerDoor.setOnClickListener(v -> startActivity(new Intent(activity, ReferrerActivity.class)));
  }

  @Override
  public int getContentViewId() {
    return R.layout.fragment_settings;
  }

  @Override
  public int getHeaderTitle() {
    return R.string.settings;
  }

}
