package com.gartebex.app.gartebex_shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;

/**
 * Connects OrderVoiceChooseFragment to its layout: the constructor assigns the voice_group view to
 * the fragment's field, and unbind clears it.
 */
public class OrderVoiceChooseFragment_ViewBinding implements Unbinder {

  private OrderVoiceChooseFragment target;

  @UiThread
  public OrderVoiceChooseFragment_ViewBinding(OrderVoiceChooseFragment target, View source) {
    this.target = target;

    // ButterKnife throws if the view is missing or is not a RadioGroup.
    target.voiceGroup = Utils.findRequiredViewAsType(source, R.id.voice_group, "field 'voiceGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderVoiceChooseFragment target = this.target;
    // Because target is cleared below, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceGroup = null;
  }
}
