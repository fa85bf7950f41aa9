/*
 * Wires the views of one evaluation row into the fields of an EvaluateListViewAdapter.ViewHolder,
 * and later clears them. The constructor looks up each view by id under the row's root view and
 * casts it to the field's type. unbind nulls those fields and works only once per binding object.
 */
package com.gartebex.app.gartebex_shop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.gartebex.app.gartebex_shop.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class EvaluateListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private EvaluateListViewAdapter.ViewHolder target;

    @UiThread
    public EvaluateListViewAdapter$ViewHolder_ViewBinding(EvaluateListViewAdapter.ViewHolder target, View source) {
        this.target = target;

        target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", QMUIRadiusImageView.class);
        target.textUsername = Utils.findRequiredViewAsType(source, R.id.text_username, "field 'textUsername'", TextView.class);
        target.evaluateGrade = Utils.findRequiredViewAsType(source, R.id.evaluate_grade, "field 'evaluateGrade'", SimpleRatingBar.class);
        target.evaluationContent = Utils.findRequiredViewAsType(source, R.id.evaluation_content, "field 'evaluationContent'", TextView.class);
        target.evaluateImages = Utils.findRequiredViewAsType(source, R.id.evaluate_images, "field 'evaluateImages'", RecyclerView.class);
        target.evaluationTime = Utils.findRequiredViewAsType(source, R.id.evaluation_time, "field 'evaluationTime'", TextView.class);
        target.buttonReply = Utils.findRequiredViewAsType(source, R.id.button_reply, "field 'buttonReply'", QMUIRoundButton.class);
        target.shopReply = Utils.findRequiredViewAsType(source, R.id.shop_reply, "field 'shopReply'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local first so that it can be nulled before the fields are
        // cleared.
        EvaluateListViewAdapter.ViewHolder target = this.target;
        // A second call lands here because the first call set target to null, so double unbinding
        // fails loudly instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the row's views be collected even if the holder outlives them.
        target.userIcon = null;
        target.textUsername = null;
        target.evaluateGrade = null;
        target.evaluationContent = null;
        target.evaluateImages = null;
        target.evaluationTime = null;
        target.buttonReply = null;
        target.shopReply = null;
    }
}
