/*
 * Binds the views of MessageNotifySettingsFragment for ButterKnife. The constructor finds each of
 * the six annotated views by id in the inflated layout and assigns it to the fragment's field, and
 * unbind clears those fields again.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;

public class MessageNotifySettingsFragment_ViewBinding implements Unbinder {
  private MessageNotifySettingsFragment target;

  @UiThread
  public MessageNotifySettingsFragment_ViewBinding(MessageNotifySettingsFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    // The quoted string names the field in that error.
    target.switchSound = Utils.findRequiredViewAsType(source, R.id.switch_sound, "field 'switchSound'", Switch.class);
    target.switchVibration = Utils.findRequiredViewAsType(source, R.id.switch_vibration, "field 'switchVibration'", Switch.class);
    target.switchSoundOrder = Utils.findRequiredViewAsType(source, R.id.switch_sound_order, "field 'switchSoundOrder'", Switch.class);
    target.switchVibrationOrder = Utils.findRequiredViewAsType(source, R.id.switch_vibration_order, "field 'switchVibrationOrder'", Switch.class);
    target.switchLoopPlay = Utils.findRequiredViewAsType(source, R.id.switch_loop_play, "field 'switchLoopPlay'", Switch.class);
    target.voiceChooseDoor = Utils.findRequiredViewAsType(source, R.id.voice_choose_door, "field 'voiceChooseDoor'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageNotifySettingsFragment target = this.target;
    // The target is cleared before the fields, so a second unbind on the same binding throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchSound = null;
    target.switchVibration = null;
    target.switchSoundOrder = null;
    target.switchVibrationOrder = null;
    target.switchLoopPlay = null;
    target.voiceChooseDoor = null;
  }
}
