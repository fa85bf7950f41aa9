/*
 * Binds and clears the four views of one order goods row for GoodsInfoListAdapter.ViewHolder. The
 * constructor finds each view by id under the row root and stores it in the holder. unbind nulls
 * those fields and can run only once.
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

public class GoodsInfoListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GoodsInfoListAdapter.ViewHolder target;

    @UiThread
    public GoodsInfoListAdapter$ViewHolder_ViewBinding(GoodsInfoListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.goodsIcon = Utils.findRequiredViewAsType(source, R.id.goods_icon, "field 'goodsIcon'", QMUIRadiusImageView.class);
        target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
        target.goodsRmb = Utils.findRequiredViewAsType(source, R.id.goods_rmb, "field 'goodsRmb'", TextView.class);
        target.goodsCount = Utils.findRequiredViewAsType(source, R.id.goods_count, "field 'goodsCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsInfoListAdapter.ViewHolder target = this.target;
        // target is nulled right after this check, so a repeated unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goodsIcon = null;
        target.goodsName = null;
        target.goodsRmb = null;
        target.goodsCount = null;
    }
}
