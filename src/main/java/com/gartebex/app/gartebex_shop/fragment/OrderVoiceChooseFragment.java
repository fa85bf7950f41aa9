/*
 * Lets the user choose the sound played for new orders and saves the choice as an index string
 * under "order_voice_type" through ConfigTool. onCreateView inflates the layout, binds views with
 * ButterKnife, builds one radio button per entry in SoundConstants.VOICE_DESCRIPTIONS, then
 * attaches the change listener. The listener is attached after the saved choice is checked, so
 * restoring the selection neither saves nor plays anything. Each later change stores the new index
 * and plays its sound as a preview.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartebex.app.common.util.ConfigTool;
import com.gartebex.app.common.util.SoundUtil;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.SettingsActivity;
import com.gartebex.app.gartebex_shop.tool.SoundConstants;

public class OrderVoiceChooseFragment extends Fragment {

  SettingsActivity activity;

  @BindView(R.id.voice_group) RadioGroup voiceGroup;

  private MediaPlayer mediaPlayer;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The host must be a SettingsActivity or this cast throws; it is used to set the header title.
    activity = (SettingsActivity) getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = getLayoutInflater().inflate(R.layout.fragment_order_voice_choose, null);
    // Binding fills voiceGroup, which initView and bindListener both need, so it must come first.
    ButterKnife.bind(this, view);

    initView();
    bindListener();

    return view;
  }

  private void initView() {
    activity.setHeaderTitle(R.string.voice_choose);

    // Index 0 is the default; on the first run "0" is also stored so later reads find a value.
    int currentVoiceType = 0;
    String currentVoiceTypeStr = ConfigTool.getStringProperty(getContext(), "order_voice_type");

    // 设置默认声音，首次初始化声音
    if (currentVoiceTypeStr == null) {
      ConfigTool.setStringProperty(getContext(), "order_voice_type", "0");
    } else {
      currentVoiceType = Integer.valueOf(currentVoiceTypeStr);
    }

    for (int i = 0; i < SoundConstants.VOICE_DESCRIPTIONS.length; ++i) {
      RadioButton radioButton = new RadioButton(getContext());
      // The button id equals its index i, so ids run from 0 to the number of descriptions minus
      // one.
      radioButton.setId(i);
      radioButton.setTextSize(16);
      radioButton.setBackgroundResource(R.drawable.line_border_bottom_selector);
      radioButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
      radioButton.setText(SoundConstants.VOICE_DESCRIPTIONS[i]);
      // Hides the standard radio circle; radio_selector is drawn on the right instead, and
      // setCompoundDrawables needs explicit bounds, hence setBounds.
      radioButton.setButtonDrawable(null);
      int padding = (int) getResources().getDimension(R.dimen.line_padding_standard);
      radioButton.setPadding(padding, padding, padding, padding);
      Drawable drawable = getResources().getDrawable(R.drawable.radio_selector);
      int drawableSize = (int) getResources().getDimension(R.dimen.checkbox_size_standard);
      drawable.setBounds(0, 0, drawableSize, drawableSize);
      radioButton.setCompoundDrawables(null, null, drawable, null);
      // Only the saved index starts checked; a saved index outside the list leaves no button
      // checked.
      if (i == currentVoiceType) {
        radioButton.setChecked(true);
      }
      voiceGroup.addView(radioButton);
    }
  }

  private void bindListener() {
    voiceGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
      // Finds the checked child by scanning rather than from checkedId; its position i is both
      // saved and used to index VOICE_FILE_NAMES, which is read in step with VOICE_DESCRIPTIONS.
      for (int i = 0; i < voiceGroup.getChildCount(); ++i) {
        RadioButton item = (RadioButton) voiceGroup.getChildAt(i);
        if (item.isChecked()) {
          ConfigTool.setStringProperty(getContext(), "order_voice_type", String.valueOf(i));
          if (mediaPlayer != null) {
            mediaPlayer.reset();
          }
          // The "system_default" entry plays through the overload without a file name; other
          // entries play the named file.
          if (SoundConstants.VOICE_FILE_NAMES[i].equals("system_default")) {
            SoundUtil.playSound(getContext());
          } else {
            SoundUtil.playSound(getContext(), SoundConstants.VOICE_FILE_NAMES[i]);
          }
          break;
        }
      }
    });
  }
}
