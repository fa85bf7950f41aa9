/*
 * Lists the goods in an order as rows showing an optional icon, the name, the price and a
 * quantity. The quantity is formatted with at most one decimal place, and some goods get an hour
 * suffix. The icon is shown only when the adapter was built with showGoodsIcon set.
 */
package com.gartebex.app.gartebex_shop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.gartebex.app.common.adapter.BaseAdapter;
import com.gartebex.app.common.util.BaseViewHolder;
import com.gartebex.app.common.util.GlideTool;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.bean.GoodsInfo;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.text.DecimalFormat;

public class GoodsInfoListAdapter extends BaseAdapter<GoodsInfo, GoodsInfoListAdapter.ViewHolder> {
    /**
     * Formats counts with at most one decimal place and no trailing zero: 2.0 becomes "2", 1.5
     * becomes "1.5", and 1.25 becomes "1.2" under the default half-even rounding.
     */
    private DecimalFormat df = new DecimalFormat("0.#");
    /**
     * Fixed for the adapter's lifetime. It decides whether rows touch the icon at all.
     */
    private boolean showGoodsIcon;

    public GoodsInfoListAdapter(Context context, boolean showGoodsIcon) {
        super(context);
        this.showGoodsIcon = showGoodsIcon;
    }

    @NonNull
    @Override
    public GoodsInfoListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getViewById(parent, R.layout.order_goods_list_item);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, GoodsInfo goods, int position) {
        // When this is false, the icon's visibility is not changed, so it keeps whatever the row
        // layout gives it.
        if (showGoodsIcon) {
            holder.goodsIcon.setVisibility(View.VISIBLE);
            if (goods.getIcon() != null) {
                // Loads the icon with the thumb-200 style string, and falls back to the error
                // drawable when there is no icon URL.
                GlideTool.loadWithStyle(getContext(), holder.goodsIcon, goods.getIcon(), "?x-image-process=style/thumb-200");
            } else {
                holder.goodsIcon.setImageResource(R.drawable.icon_image_error);
            }
        }
        // Only goods of type "r" with a non-zero rmbUnit get the hour suffix, so a count of 2.5
        // reads "X 2.5小时". Every other case, including a null type, reads "X 2.5".
        if (goods.getType() != null && goods.getType().equals("r") && goods.getRmbUnit() != 0) {
            holder.goodsCount.setText("X " + df.format(goods.getCount()) + "小时");
        } else {
            holder.goodsCount.setText("X " + df.format(goods.getCount()));
        }
        holder.goodsName.setText(goods.getName());
        // The price is shown as-is after the currency sign, without the DecimalFormat used for
        // counts.
        holder.goodsRmb.setText("¥ " + goods.getRmb());
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.goods_icon)
        QMUIRadiusImageView goodsIcon;
        @BindView(R.id.goods_name)
        TextView goodsName;
        @BindView(R.id.goods_rmb)
        TextView goodsRmb;
        @BindView(R.id.goods_count)
        TextView goodsCount;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
