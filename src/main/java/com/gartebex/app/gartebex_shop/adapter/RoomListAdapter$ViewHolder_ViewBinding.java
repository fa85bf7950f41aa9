/*
 * Binds a RoomListAdapter.ViewHolder to one room row. The constructor finds the image, pause
 * marker, order label and name views by id in the source view and stores them in the holder.
 * unbind then sets those four fields back to null.
 */
package com.gartebex.app.gartebex_shop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class RoomListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RoomListAdapter.ViewHolder target;

    @UiThread
    public RoomListAdapter$ViewHolder_ViewBinding(RoomListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.rtImage = Utils.findRequiredViewAsType(source, R.id.rt_image, "field 'rtImage'", QMUIRadiusImageView.class);
        target.stopStatus = Utils.findRequiredViewAsType(source, R.id.stop_status, "field 'stopStatus'", TextView.class);
        target.rtStatus = Utils.findRequiredViewAsType(source, R.id.rt_status, "field 'rtStatus'", TextView.class);
        target.rtName = Utils.findRequiredViewAsType(source, R.id.rt_name, "field 'rtName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomListAdapter.ViewHolder target = this.target;
        // Because target is nulled before the fields, any second unbind throws here, so each
        // binding is released once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rtImage = null;
        target.stopStatus = null;
        target.rtStatus = null;
        target.rtName = null;
    }
}
