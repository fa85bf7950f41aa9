/*
 * Shows the shops list. Each row gets the shop icon, name, manager and latest message with an
 * unread badge, and a tap passes the row's ShopListItem to the abstract onItemClick. An id of 0
 * marks a shop awaiting review: its name gets a suffix, and its order-status view and manager icon
 * are hidden.
 */
package com.gartebex.app.gartebex_shop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gartebex.app.common.adapter.BaseAdapter;
import com.gartebex.app.common.util.BaseViewHolder;
import com.gartebex.app.common.util.GlideTool;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.bean.ShopListItem;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public abstract class ShopListAdapter extends BaseAdapter<ShopListItem, ShopListAdapter.ViewHolder> {
    public ShopListAdapter(Context context) {
        super(context);
    }

    /**
     * Static, so a holder keeps no reference to the adapter instance.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.shop_icon)
        QMUIRadiusImageView shopIcon;
        @BindView(R.id.shop_name)
        TextView shopName;
        @BindView(R.id.order_status)
        TextView orderStatus;
        @BindView(R.id.password_status)
        ImageView passwordStatus;
        @BindView(R.id.manager_status)
        ImageView managerStatus;
        @BindView(R.id.manager_name)
        TextView managerName;
        @BindView(R.id.shop_message)
        TextView shopMessage;
        @BindView(R.id.message_count)
        TextView messageCount;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Receives the item captured at bind time for the tapped row.
     */
    public abstract void onItemClick(ShopListItem item);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getViewById(parent, R.layout.shop_list_item);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, ShopListItem item, int position) {
        GlideTool.loadWithError(getContext(), holder.shopIcon, item.getIcon(), R.drawable.icon_shop_default);

        String shopName = item.getName();
        if (item.getId() == 0) {
            // Pending shops get the review suffix on their name. concat needs getName to be
            // non-null here.
            shopName = shopName.concat("(待审核)");
        }

        holder.shopName.setText(shopName);
        // The order-status view is hidden for pending shops and for orderStatus 1, and shown
        // otherwise.
        holder.orderStatus.setVisibility(item.getId() == 0 || item.getOrderStatus() == 1
                ? View.INVISIBLE : View.VISIBLE);
        holder.passwordStatus.setVisibility(item.getHasPassword() == 1
                ? View.VISIBLE : View.GONE);
        holder.managerStatus.setVisibility(item.getId() == 0
                ? View.GONE : View.VISIBLE);
        // The manager icon is chosen only for reviewed shops: the plain user icon when there is no
        // manager name, the selected icon when there is one.
        if (item.getId() != 0) {
            holder.managerStatus.setImageResource(item.getManagerName() == null
                    ? R.drawable.icon_main_user : R.drawable.icon_main_user_selected);
        }
        holder.managerName.setText(item.getManagerName());
        // With a zero unread count the placeholder text is shown even when a last message exists.
        if (item.getLastMessage() == null || item.getMessageCount() == 0) {
            holder.shopMessage.setText(R.string.has_not_message);
        } else {
            holder.shopMessage.setText(item.getLastMessage());
        }
        if (item.getMessageCount() > 0) {
            // The badge caps at 99, so 150 shows 99 and 7 shows 7. For a count of 0 or less the
            // old text is left but the badge is hidden below.
            int count = item.getMessageCount() <= 99 ? item.getMessageCount() : 99;
            holder.messageCount.setText(String.valueOf(count));
        }
        holder.messageCount.setVisibility(item.getMessageCount() > 0
                ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> onItemClick(item));
    }

}
