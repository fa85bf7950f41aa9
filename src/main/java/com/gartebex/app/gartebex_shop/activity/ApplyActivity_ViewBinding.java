/*
 * Binds the views of ApplyActivity's layout to its fields and clears them again. The two-argument
 * constructor looks up each id under a given root view and casts the result to the declared widget
 * type. A missing view or one of another class makes the lookup throw, so the activity never runs
 * with some fields silently unset. unbind nulls exactly the same fields so the activity stops
 * holding view references, and it works only once for each binding.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;

public class ApplyActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; it stays set until unbind, and its being null
   * afterwards is how a second unbind is detected.
   */
  private ApplyActivity target;

  @UiThread
  public ApplyActivity_ViewBinding(ApplyActivity target) {
    // Uses the window decor view as the search root, so the activity's content view must already
    // be set when this runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyActivity_ViewBinding(ApplyActivity target, View source) {
    // Kept so unbind knows which activity's fields to clear.
    this.target = target;

    // Each lookup is independent of the others; the quoted field description is what appears in
    // the exception message if the id is absent or the view has the wrong type.
    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", ImageView.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.shopNameEdit = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopNameEdit'", EditText.class);
    target.areaChooseDoor = Utils.findRequiredViewAsType(source, R.id.area_choose_door, "field 'areaChooseDoor'", LinearLayout.class);
    target.userTel = Utils.findRequiredViewAsType(source, R.id.user_tel, "field 'userTel'", EditText.class);
    target.areaText = Utils.findRequiredViewAsType(source, R.id.area_text, "field 'areaText'", TextView.class);
    target.detailsAddress = Utils.findRequiredViewAsType(source, R.id.details_address, "field 'detailsAddress'", EditText.class);
    target.doorImages = Utils.findRequiredViewAsType(source, R.id.door_images, "field 'doorImages'", LinearLayout.class);
    target.identityImages = Utils.findRequiredViewAsType(source, R.id.identity_images, "field 'identityImages'", LinearLayout.class);
    target.businessImages = Utils.findRequiredViewAsType(source, R.id.business_images, "field 'businessImages'", LinearLayout.class);
    target.agreementDoor = Utils.findRequiredViewAsType(source, R.id.agreement_door, "field 'agreementDoor'", TextView.class);
    target.submitDoor = Utils.findRequiredViewAsType(source, R.id.submit_door, "field 'submitDoor'", Button.class);
    target.businessImgStatus = Utils.findRequiredViewAsType(source, R.id.business_img_status, "field 'businessImgStatus'", TextView.class);
    // The radio group, its three buttons and their three labels are bound as separate fields, so
    // each can be read or changed on its own.
    target.teaHouseTypeGroup = Utils.findRequiredViewAsType(source, R.id.tea_house_type_group, "field 'teaHouseTypeGroup'", RadioGroup.class);
    target.radioTeaHouse = Utils.findRequiredViewAsType(source, R.id.radio_tea_house, "field 'radioTeaHouse'", RadioButton.class);
    target.radioTeaHouseSmall = Utils.findRequiredViewAsType(source, R.id.radio_tea_house_small, "field 'radioTeaHouseSmall'", RadioButton.class);
    target.radioClub = Utils.findRequiredViewAsType(source, R.id.radio_club, "field 'radioClub'", RadioButton.class);
    target.textTeaHouse = Utils.findRequiredViewAsType(source, R.id.text_tea_house, "field 'textTeaHouse'", TextView.class);
    target.textTeaHouseSmall = Utils.findRequiredViewAsType(source, R.id.text_tea_house_small, "field 'textTeaHouseSmall'", TextView.class);
    target.textClub = Utils.findRequiredViewAsType(source, R.id.text_club, "field 'textClub'", TextView.class);
    target.shopTypeChoose = Utils.findRequiredViewAsType(source, R.id.shop_type_choose, "field 'shopTypeChoose'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyActivity target = this.target;
    // A second call throws instead of passing silently, which exposes double unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer points at
    // the activity.
    this.target = null;

    // The fields cleared here must match the fields assigned in the constructor; a field added
    // there and missed here would keep its view alive after unbind.
    target.goBack = null;
    target.headerTitle = null;
    target.shopNameEdit = null;
    target.areaChooseDoor = null;
    target.userTel = null;
    target.areaText = null;
    target.detailsAddress = null;
    target.doorImages = null;
    target.identityImages = null;
    target.businessImages = null;
    target.agreementDoor = null;
    target.submitDoor = null;
    target.businessImgStatus = null;
    target.teaHouseTypeGroup = null;
    target.radioTeaHouse = null;
    target.radioTeaHouseSmall = null;
    target.radioClub = null;
    target.textTeaHouse = null;
    target.textTeaHouseSmall = null;
    target.textClub = null;
    target.shopTypeChoose = null;
  }
}
