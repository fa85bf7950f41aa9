/*
 * Connects the four views of the suggestion screen to the activity's fields by id, and sets them
 * back to null in unbind. The one-argument form looks the views up in the window's decor view, so
 * the activity's layout must be in place first.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;

public class HelpAndSuggestActivity_ViewBinding implements Unbinder {
  private HelpAndSuggestActivity target;

  @UiThread
  public HelpAndSuggestActivity_ViewBinding(HelpAndSuggestActivity target) {
    // Uses the whole window as the search root, which only holds the views once the content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpAndSuggestActivity_ViewBinding(HelpAndSuggestActivity target, View source) {
    this.target = target;

    // Throws, naming the quoted field, when the id is missing or the view has a different type.
    target.submitDoor = Utils.findRequiredViewAsType(source, R.id.submit_door, "field 'submitDoor'", Button.class);
    target.suggestContent = Utils.findRequiredViewAsType(source, R.id.suggest_content, "field 'suggestContent'", EditText.class);
    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", ImageView.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpAndSuggestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind hits the check above rather than
    // touching the activity again.
    this.target = null;

    // Dropping these references keeps the activity from holding views after unbinding.
    target.submitDoor = null;
    target.suggestContent = null;
    target.goBack = null;
    target.headerTitle = null;
  }
}
