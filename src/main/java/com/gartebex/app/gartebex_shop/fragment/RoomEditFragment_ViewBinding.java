/*
 * Binds RoomEditFragment's view fields to views found by id under a root view, and nulls them on
 * unbind. The bound views include four EditTexts, two RadioButtons, four CheckBoxes, a Button, a
 * QMUIFloatLayout, plus several LinearLayouts and TextViews, each cast to the field's declared
 * type. Each lookup is required, so a missing id or a view of the wrong type stops construction
 * with a message naming the field. The constructor has to run before the fragment reads any of
 * these fields.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class RoomEditFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; set to null by unbind so that a second unbind is rejected.
     */
    private RoomEditFragment target;

    /**
     * Run once per inflated root view. Lookups happen in field order, and the first failure
     * throws, leaving every later field unassigned.
     */
    @UiThread
    public RoomEditFragment_ViewBinding(RoomEditFragment target, View source) {
        this.target = target;

        target.roomImgs = Utils.findRequiredViewAsType(source, R.id.room_imgs, "field 'roomImgs'", LinearLayout.class);
        target.cardSizeChoose = Utils.findRequiredViewAsType(source, R.id.card_size_choose, "field 'cardSizeChoose'", LinearLayout.class);
        target.cardSizeText = Utils.findRequiredViewAsType(source, R.id.card_size_text, "field 'cardSizeText'", TextView.class);
        target.roomServices = Utils.findRequiredViewAsType(source, R.id.room_services, "field 'roomServices'", QMUIFloatLayout.class);
        target.addCustomService = Utils.findRequiredViewAsType(source, R.id.add_custom_service, "field 'addCustomService'", TextView.class);
        target.clearCustomService = Utils.findRequiredViewAsType(source, R.id.clear_custom_service, "field 'clearCustomService'", TextView.class);
        target.submitDoor = Utils.findRequiredViewAsType(source, R.id.submit_door, "field 'submitDoor'", Button.class);
        target.roomName = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'roomName'", EditText.class);
        target.roomSize = Utils.findRequiredViewAsType(source, R.id.room_size, "field 'roomSize'", EditText.class);
        target.teaFreeRadio = Utils.findRequiredViewAsType(source, R.id.tea_free_radio, "field 'teaFreeRadio'", RadioButton.class);
        target.teaCostRadio = Utils.findRequiredViewAsType(source, R.id.tea_cost_radio, "field 'teaCostRadio'", RadioButton.class);
        target.airConditionerCheckbox = Utils.findRequiredViewAsType(source, R.id.air_conditioner_checkbox, "field 'airConditionerCheckbox'", CheckBox.class);
        target.wifiCheckbox = Utils.findRequiredViewAsType(source, R.id.wifi_checkbox, "field 'wifiCheckbox'", CheckBox.class);
        target.tvCheckbox = Utils.findRequiredViewAsType(source, R.id.tv_checkbox, "field 'tvCheckbox'", CheckBox.class);
        target.sofaCheckbox = Utils.findRequiredViewAsType(source, R.id.sofa_checkbox, "field 'sofaCheckbox'", CheckBox.class);
        target.roomRmb = Utils.findRequiredViewAsType(source, R.id.room_rmb, "field 'roomRmb'", EditText.class);
        // The id is spelled addtime_rmb while the field is addTimeRmb; renaming either one means
        // changing both the layout and this line.
        target.addTimeRmb = Utils.findRequiredViewAsType(source, R.id.addtime_rmb, "field 'addTimeRmb'", EditText.class);
        target.roomRmbUnit = Utils.findRequiredViewAsType(source, R.id.room_rmb_unit, "field 'roomRmbUnit'", LinearLayout.class);
        target.addTimeUnit = Utils.findRequiredViewAsType(source, R.id.add_time_unit, "field 'addTimeUnit'", LinearLayout.class);
        target.roomRmbUnitText = Utils.findRequiredViewAsType(source, R.id.room_rmb_unit_text, "field 'roomRmbUnitText'", TextView.class);
        target.addTimeUnitText = Utils.findRequiredViewAsType(source, R.id.add_time_unit_text, "field 'addTimeUnitText'", TextView.class);
    }

    /**
     * Nulls every bound field so the fragment stops referencing its views; any use of these fields
     * after this point sees null.
     */
    @Override
    @CallSuper
    public void unbind() {
        RoomEditFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so the check above throws on any repeated call.
        this.target = null;

        target.roomImgs = null;
        target.cardSizeChoose = null;
        target.cardSizeText = null;
        target.roomServices = null;
        target.addCustomService = null;
        target.clearCustomService = null;
        target.submitDoor = null;
        target.roomName = null;
        target.roomSize = null;
        target.teaFreeRadio = null;
        target.teaCostRadio = null;
        target.airConditionerCheckbox = null;
        target.wifiCheckbox = null;
        target.tvCheckbox = null;
        target.sofaCheckbox = null;
        target.roomRmb = null;
        target.addTimeRmb = null;
        target.roomRmbUnit = null;
        target.addTimeUnit = null;
        target.roomRmbUnitText = null;
        target.addTimeUnitText = null;
    }
}
