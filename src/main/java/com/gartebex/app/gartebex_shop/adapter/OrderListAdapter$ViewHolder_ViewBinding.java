/*
 * Connects an OrderListAdapter.ViewHolder to the views of one order row. The constructor looks up
 * each required child of the source view by id, casts it to its widget type and stores it in the
 * holder's matching field. Later, unbind nulls those same ten fields. The holder can use its views
 * only between these two calls, and each binding can be released once.
 */
package com.gartebex.app.gartebex_shop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class OrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled. unbind sets this to null, and that null is what marks
     * the binding as cleared.
     */
    private OrderListAdapter.ViewHolder target;

    @UiThread
    public OrderListAdapter$ViewHolder_ViewBinding(OrderListAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the given class. The quoted field name only labels that error, and fields assigned
        // before the failing one stay set.
        target.shopIcon = Utils.findRequiredViewAsType(source, R.id.shop_icon, "field 'shopIcon'", QMUIRadiusImageView.class);
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
        target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
        target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", RecyclerView.class);
        target.orderOptions = Utils.findRequiredViewAsType(source, R.id.order_options, "field 'orderOptions'", QMUIFloatLayout.class);
        target.orderRmb = Utils.findRequiredViewAsType(source, R.id.order_rmb, "field 'orderRmb'", TextView.class);
        target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
        target.orderOut = Utils.findRequiredViewAsType(source, R.id.order_out, "field 'orderOut'", QMUILinearLayout.class);
        target.buttonMore = Utils.findRequiredViewAsType(source, R.id.button_more, "field 'buttonMore'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderListAdapter.ViewHolder target = this.target;
        // target is cleared before the fields are nulled, so any later unbind call trips this
        // check instead of clearing a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shopIcon = null;
        target.shopName = null;
        target.orderStatus = null;
        target.goodsList = null;
        target.orderOptions = null;
        target.orderRmb = null;
        target.orderTime = null;
        target.orderOut = null;
        target.buttonMore = null;
        target.checkBox = null;
    }
}
