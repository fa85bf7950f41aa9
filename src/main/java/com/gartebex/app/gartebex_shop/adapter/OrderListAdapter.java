/*
 * Lists orders as cards in a RecyclerView. onCreateViewHolder inflates order_list_item, and
 * onBindViewHolder fills the card from an OrderResult and wires its clicks.
 * setOrderOptionButtonsAndText then rebuilds the status text and action buttons from the order
 * status. The action buttons do no work themselves: they call the abstract getOrder and refund
 * hooks with the row position, so a subclass performs the request. Corner radius and shadow size
 * are computed once in the constructor and reused by every bind and every option button.
 */
package com.gartebex.app.gartebex_shop.adapter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gartebex.app.common.adapter.BaseAdapter;
import com.gartebex.app.common.util.BaseViewHolder;
import com.gartebex.app.common.util.GlideTool;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.OrderDetailsActivity;
import com.gartebex.app.gartebex_shop.result.OrderResult;
import com.gartebex.app.gartebex_shop.tool.OrderStatusTool;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

public abstract class OrderListAdapter extends BaseAdapter<OrderResult, OrderListAdapter.ViewHolder> {
    /**
     * Opacity passed, together with radius and shadowElevation, to each card's setRadiusAndShadow.
     */
    float shadowAlpha = 0.2f;
    /**
     * Pixel sizes converted from 4dp and 6dp with the fragment's context, so they follow screen
     * density. radius also sets the corners of the option buttons.
     */
    int radius, shadowElevation;

    /**
     * The fragment is used only for its context, which goes to BaseAdapter and to the dp
     * conversions.
     */
    public OrderListAdapter(Fragment fragment) {
        super(fragment.getContext());
        this.radius = QMUIDisplayHelper.dp2px(fragment.getContext(), 4);
        this.shadowElevation = QMUIDisplayHelper.dp2px(fragment.getContext(), 6);
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.shop_icon)
        QMUIRadiusImageView shopIcon;
        @BindView(R.id.shop_name)
        TextView shopName;
        @BindView(R.id.order_status)
        TextView orderStatus;
        @BindView(R.id.goods_list)
        RecyclerView goodsList;
        @BindView(R.id.order_options)
        QMUIFloatLayout orderOptions;
        @BindView(R.id.order_rmb)
        TextView orderRmb;
        @BindView(R.id.order_time)
        TextView orderTime;
        @BindView(R.id.order_out)
        QMUILinearLayout orderOut;
        @BindView(R.id.button_more)
        TextView buttonMore;

        @BindView(R.id.check_box)
        CheckBox checkBox;


        /**
         * Follows checkBox through the listener set in onBindViewHolder, starting false for a new
         * holder.
         */
        boolean  isChecked = false;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Called by the refund buttons with the bind-time position. Status 1 passes the reason typed
     * in the dialog, while status 6 passes null, so a null reason has to be handled.
     */
    public abstract void refund(int position, String reason);

    /**
     * Called with the bind-time position by the take-order button, which appears only for status
     * 1.
     */
    public abstract void getOrder(int position);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getViewById(parent, R.layout.order_list_item);
        return new ViewHolder(view);
    }

    /**
     * Every view and listener is set again on each bind because holders are reused across rows.
     * The null branches for the icon and the goods list clear whatever an earlier order left on
     * the reused row.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final OrderResult order, final int position) {
        holder.orderOut.setRadiusAndShadow(radius, shadowElevation, shadowAlpha);
        if (order.getShopIcon() != null) {
            // Loads the icon with the thumb-100 style suffix. The else branch clears any pending
            // load or old image on this view.
            GlideTool.loadWithStyle(getContext(), holder.shopIcon, order.getShopIcon(), "?x-image-process=style/thumb-100");
        } else {
            Glide.with(getContext()).clear(holder.shopIcon);
        }
        holder.shopName.setText(order.getShopName());
        // A new layout manager and goods adapter are built on each bind when the order has a goods
        // list; without one the list is left with no adapter.
        if (order.getGoodsInfoList() != null) {
            holder.goodsList.setLayoutManager(new LinearLayoutManager(getContext()));
            GoodsInfoListAdapter goodsInfoListAdapter = new GoodsInfoListAdapter(getContext(), true);
            goodsInfoListAdapter.setData(order.getGoodsInfoList());
            holder.goodsList.setAdapter(goodsInfoListAdapter);
        } else {
            holder.goodsList.setAdapter(null);
        }

        // The price is the yuan sign followed by getShopRmb's string form, so a value printing as
        // 12.5 shows as ¥12.5.
        holder.orderRmb.setText("¥" + order.getShopRmb());
        // Only the first 10 characters of the time string are shown. A string shorter than 10
        // characters makes substring throw.
        holder.orderTime.setText(order.getTime().substring(0, 10));
        // Tapping the card opens OrderDetailsActivity with the order id under the extra key o_id.
        holder.orderOut.setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), OrderDetailsActivity.class)
                .putExtra("o_id", order.getId())));


        // The more button is hidden for every order.
        holder.buttonMore.setVisibility(View.GONE);


        // This runs before the new listener is attached, so it reaches the previous bind's
        // listener. That listener writes to this same holder, so isChecked is also reset to false
        // when the box was checked.
        holder.checkBox.setChecked(false);
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> holder.isChecked = isChecked);

        // Forwards a finger lift inside the nested goods list to the row's click, so tapping the
        // goods opens the order like tapping the card. Returning false still lets the list handle
        // the event itself.
        holder.goodsList.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP)
                holder.itemView.performClick();
            return false;
        });
        // The row click is passed on to orderOut, so both touch paths end in the
        // OrderDetailsActivity launch.
        holder.itemView.setOnClickListener(v -> holder.orderOut.performClick());

        // The buttons built here capture this position, so their callbacks report the row index as
        // of this bind.
        setOrderOptionButtonsAndText(position,holder.orderOptions, holder.orderStatus, order);
    }

    /**
     * Starts from an empty options layout and dark gray status text. Each status case then adds
     * its buttons and picks a color. Statuses 3, 4, 5 and 7, and any value without a case, get no
     * buttons and stay dark gray. OrderStatusTool supplies the label for every status.
     */
    private void setOrderOptionButtonsAndText(int index, QMUIFloatLayout orderOptions, TextView orderStatus, OrderResult order) {
        orderOptions.removeAllViews();
        int color = ContextCompat.getColor(getContext(), R.color.darkGray);
        switch (order.getStatus()) {
            // Status 1 shows pink-red text, a take-order button and a refund button that first
            // asks for a reason.
            case 1:
                color = ContextCompat.getColor(getContext(), R.color.pinkRed);

                TextView takeOrderButton = getOptionButton(R.string.get_order);
                takeOrderButton.setOnClickListener(v -> getOrder(index));
                orderOptions.addView(takeOrderButton);

                TextView refundButton = getOptionButton(R.string.refund);
                refundButton.setOnClickListener(v -> {
                    QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getContext());
                    builder.setTitle("订单退款")
                            .setPlaceholder("请输入退款理由(5~50个字符)")
                            .setInputType(InputType.TYPE_CLASS_TEXT)
                            .addAction("取消", (dialog, which) -> dialog.dismiss())
                            .addAction("确定", (dialog, which) -> {
                                String text = builder.getEditText().getText().toString();
                                // The reason is checked only on confirm and must be 5 to 50
                                // characters inclusive. For example, 4 characters shows a toast
                                // and leaves the dialog open, while 5 dismisses it and calls
                                // refund.
                                if (text.length() < 5 || text.length() > 50) {
                                    toast("请输入5~50长度以内的字符");
                                } else {
                                    dialog.dismiss();
                                    refund(index, text);
                                }
                            })
                            .create(R.style.DialogTheme2).show();
                });
                orderOptions.addView(refundButton);
                break;
            case 2:
                // Status 2 shows black text and no buttons.
                orderOptions.removeAllViews();
                color = ContextCompat.getColor(getContext(), R.color.black);
                break;
            case 3:
            case 4:
            case 5:
                break;
            // Status 6 shows pink-red text and a refund button that calls refund with a null
            // reason, without asking for one.
            case 6:
                color = ContextCompat.getColor(getContext(), R.color.pinkRed);
                TextView refundTextView = getOptionButton(R.string.refund);
                refundTextView.setOnClickListener(v -> refund(index, null));
                orderOptions.addView(refundTextView);
                break;
            case 7:
                break;
        }
        orderStatus.setTextColor(color);
        orderStatus.setText(OrderStatusTool.getStatusTextResId(order.getStatus()));
    }

    /**
     * Builds a 26dp-tall, text-width button with blue 13sp text, a blue outline and 6dp side
     * padding. The caller sets its click listener and adds it to the layout.
     */
    private TextView getOptionButton(int text) {
        QMUIRoundButton button = new QMUIRoundButton(getContext());
        button.setClickable(true);
        button.setText(text);
        // The cast relies on QMUIRoundButton's background being a QMUIRoundButtonDrawable.
        QMUIRoundButtonDrawable roundButtonDrawable = (QMUIRoundButtonDrawable) button.getBackground();
        roundButtonDrawable.setStrokeData(0, null);
        // Turns off radius fitting to the button height, so the corners use the fixed radius from
        // the constructor.
        roundButtonDrawable.setIsRadiusAdjustBounds(false);
        roundButtonDrawable.setCornerRadius(radius);

        button.setTextSize(13);
        button.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));

        // This stroke of width 2 in blue replaces the empty stroke set above.
        roundButtonDrawable.setStrokeData(2, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.blue)));
        button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, QMUIDisplayHelper.dp2px(getContext(), 26)));

        int padding = QMUIDisplayHelper.dp2px(getContext(), 6);
        button.setPadding(padding, 0, padding, 0);
        button.setGravity(Gravity.CENTER);
        return button;
    }

}
