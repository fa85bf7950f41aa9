/*
 * Lists an order's track entries, one row per OrderTrackResult showing its content and time. Rows
 * are inflated from order_track_item through BaseAdapter.getViewById. The holder looks up both
 * text views once, so binding only sets text.
 */
package com.gartebex.app.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartebex.app.common.bean.OrderTrackResult;
import com.gartebex.app.common.util.BaseViewHolder;
import com.gartebex.app.gartebex_shop.R;

/**
 * 订单流程列表
 */
public class OrderTrackListAdapter extends BaseAdapter<OrderTrackResult, OrderTrackListAdapter.ViewHolder> {

    public OrderTrackListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getViewById(parent, R.layout.order_track_item));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, OrderTrackResult item, int position) {
        holder.content.setText(item.getContent());
        holder.time.setText(item.getTime());
    }

    /**
     * Keeps the two text views so each row finds them once, not on every bind.
     */
    static class ViewHolder extends BaseViewHolder {
        TextView content;
        TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.track_content);
            time = itemView.findViewById(R.id.track_time);
        }
    }
}
