/*
 * Binds a ShopListAdapter.ViewHolder to one shop row. The constructor looks up each required view
 * by id in the source view and stores it, typed as its widget class, in the holder's matching
 * field, and unbind releases all eight. The holder can read its views only between these two
 * calls, and a binding can be released once.
 */
package com.gartebex.app.gartebex_shop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class ShopListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ShopListAdapter.ViewHolder target;

    @UiThread
    public ShopListAdapter$ViewHolder_ViewBinding(ShopListAdapter.ViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of another class makes this throw with the field name in the
        // message. Binding then stops with the earlier fields already set.
        target.shopIcon = Utils.findRequiredViewAsType(source, R.id.shop_icon, "field 'shopIcon'", QMUIRadiusImageView.class);
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
        target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
        target.passwordStatus = Utils.findRequiredViewAsType(source, R.id.password_status, "field 'passwordStatus'", ImageView.class);
        target.managerStatus = Utils.findRequiredViewAsType(source, R.id.manager_status, "field 'managerStatus'", ImageView.class);
        target.managerName = Utils.findRequiredViewAsType(source, R.id.manager_name, "field 'managerName'", TextView.class);
        target.shopMessage = Utils.findRequiredViewAsType(source, R.id.shop_message, "field 'shopMessage'", TextView.class);
        target.messageCount = Utils.findRequiredViewAsType(source, R.id.message_count, "field 'messageCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopListAdapter.ViewHolder target = this.target;
        // Nulling target before the fields means a repeated unbind throws here rather than
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shopIcon = null;
        target.shopName = null;
        target.orderStatus = null;
        target.passwordStatus = null;
        target.managerStatus = null;
        target.managerName = null;
        target.shopMessage = null;
        target.messageCount = null;
    }
}
