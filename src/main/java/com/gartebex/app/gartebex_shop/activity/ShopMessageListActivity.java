/*
 * Shows the stored messages of one shop in a paged pull-to-refresh list, newest first, and keeps
 * the list in step with order and service-call broadcasts. init reads the shop id and registers
 * two receivers. initView builds the header menu, the list and its adapter, and loadData then
 * reads pages of twenty rows from the DAO. The header menu marks every message read, or deletes
 * them all after a confirmation. Tapping a row marks it read and may open order details.
 * Broadcasts add new rows to the adapter only. Any read or delete sets hasChange, which makes the
 * activity finish with result code 1.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gartebex.app.common.activity.BaseHeaderBarActivity;
import com.gartebex.app.common.adapter.BaseAdapter;
import com.gartebex.app.common.bean.OrderPush;
import com.gartebex.app.common.constants.BroadAction;
import com.gartebex.app.common.custom.DiverDecoration;
import com.gartebex.app.common.custom.LoadingView;
import com.gartebex.app.common.entity.ShopMessage;
import com.gartebex.app.common.greendao.DaoSession;
import com.gartebex.app.common.greendao.ShopMessageDao;
import com.gartebex.app.common.other.MyApplication;
import com.gartebex.app.common.util.BaseViewHolder;
import com.gartebex.app.common.util.DateUtil;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.bean.CallService;
import com.gartebex.app.gartebex_shop.tool.ShopMessageTool;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShopMessageListActivity extends BaseHeaderBarActivity {
    private int shopId;
    /**
     * Set by any read or delete, and checked in beforeFinish to report result code 1 to the
     * caller.
     */
    private boolean hasChange = false;

    public void init() {
        super.init();
        // Without an "s_id" extra the id is 0, and every query and broadcast filter below then
        // matches shop 0.
        shopId = getIntent().getIntExtra("s_id", 0);
        addReceiver(new OrderReceiver(), BroadAction.getBroadAction(this, "ORDER_STATUS"));
        addReceiver(new CallServiceReceiver(), BroadAction.getBroadAction(this, "CALL_SERVICE"));
    }

    private QMUIListPopup popupMenu;
    private RecyclerView dataList;
    private ShopMessageAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private LoadingView loadingView;
    private LinearLayout emptyView;
    private ImageView menuIcon;

    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setBlueHeaderBar();

        setHeaderTitle(R.string.message_list);

        final ShopMessageListActivity activity = this;

        // The popup is built on the first tap and reused after that. Its item position goes to
        // doMenuOption, where 0 means mark all read and 1 means clear.
        menuIcon = addHeaderImageButton(R.drawable.icon_more, HEADER_ALIGN.END, v -> {
            if (popupMenu == null) {
                List<String> data = new ArrayList<>();
                Collections.addAll(data, new String[]{
                        "全部已读",
                        "清空消息"
                });

                ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.simple_list_item, data);
                popupMenu = new QMUIListPopup(activity, 2, adapter);
                popupMenu.create(
                        QMUIDisplayHelper.dp2px(activity, 100),
                        QMUIDisplayHelper.dp2px(activity, 200),
                        (parent, view, position, id) -> {
                            popupMenu.dismiss();
                            doMenuOption(position);
                        }
                );
            }
            popupMenu.show(menuIcon);
        });

        // Inflated straight into the activity content, and the list, refresh layout, loading view
        // and empty view are all looked up in it.
        View container = getLayoutInflater().inflate(R.layout.list_refresh_load_more, getActivityContent(), true);

        dataList = container.findViewById(R.id.data_list);
        refreshLayout = container.findViewById(R.id.refresh_layout);
        loadingView = container.findViewById(R.id.loading_view);
        emptyView = container.findViewById(R.id.empty_view);

        dataList.addItemDecoration(new DiverDecoration(this));
        dataList.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ShopMessageAdapter(this);

        dataList.setAdapter(adapter);

        initRefreshLayout(refreshLayout);
    }

    /**
     * Rows per page; loadData uses it for both the offset and the limit.
     */
    private final int PAGE_SIZE = 20;

    private void doMenuOption(int position) {
        // When the list is empty nothing happens, so neither the dialog nor any store query runs.
        if (adapter.getItemCount() == 0) {
            return;
        }

        switch (position) {
            case 0:
                readAllMessages();
                break;
            case 1:
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle("清空消息")
                        .setMessage("确定要删除所有消息吗？")
                        .addAction("取消", (dialog, index) -> dialog.dismiss())
                        .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                            deleteAllMessage();
                            dialog.dismiss();
                        })
                        .create(R.style.DialogTheme2)
                        .show();
                break;
        }
    }

    /**
     * Marks messages read in two places. First every unread stored row of this shop changes from
     * status 0 to 1 in one transaction. Then every item already loaded in the adapter is marked,
     * which also covers broadcast items that were never stored.
     */
    private void readAllMessages() {
        DaoSession daoSession = MyApplication.getInstances().getDaoSession();

        ShopMessageDao shopMessageDao = daoSession.getShopMessageDao();

        List<ShopMessage> shopMessageList = shopMessageDao.queryBuilder()
                .where(ShopMessageDao.Properties.ShopId.eq(shopId),
                        ShopMessageDao.Properties.Status.eq(0))
                .list();

        for (int i = 0; i < shopMessageList.size(); i++) {
            ShopMessage shopMessage = shopMessageList.get(i);
            shopMessage.setStatus(1);
        }

        shopMessageDao.updateInTx(shopMessageList);

        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.getData(i).setStatus(1);
        }

        adapter.notifyDataSetChanged();

        hasChange = true;
    }

    /**
     * Removes every stored row of this shop in one transaction, not just the loaded pages. It then
     * empties the adapter's list in place and shows the empty view.
     */
    private void deleteAllMessage() {
        if (adapter.getItemCount() == 0) {
            return;
        }

        DaoSession daoSession = MyApplication.getInstances().getDaoSession();

        ShopMessageDao shopMessageDao = daoSession.getShopMessageDao();

        List<ShopMessage> shopMessageList = shopMessageDao.queryBuilder()
                .where(ShopMessageDao.Properties.ShopId.eq(shopId))
                .list();

        shopMessageDao.deleteInTx(shopMessageList);

        adapter.getData().clear();

        adapter.notifyDataSetChanged();

        emptyView.setVisibility(View.VISIBLE);

        hasChange = true;
    }

    /**
     * Handles the first page and later pages alike, telling them apart by the base class's page
     * number.
     */
    public void loadData() {
        if (isFirstLoadData()) {
            loadingView.loading("正在读取消息");
        }

        DaoSession daoSession = MyApplication.getInstances().getDaoSession();

        // The offset comes from the 1-based page: page 1 reads rows 0 to 19, and page 3 skips 40
        // rows and reads the next 20. Rows are ordered by their stored time text, descending.
        List<ShopMessage> shopMessageList = daoSession.getShopMessageDao().queryBuilder()
                .where(ShopMessageDao.Properties.ShopId.eq(shopId))
                .orderDesc(ShopMessageDao.Properties.Time)
                .offset((getPage() - 1) * PAGE_SIZE)
                .limit(PAGE_SIZE)
                .list();

        if (isFirstPage()) {
            // A first page replaces the adapter's list, so a refresh drops broadcast items that
            // were never stored. Later pages append to it.
            adapter.setData(shopMessageList);
            if (shopMessageList.size() == 0) {
                // These checks only switch between VISIBLE and INVISIBLE, so an empty view in any
                // other state is left as it is.
                if (emptyView.getVisibility() == View.INVISIBLE) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                if (emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            adapter.getData().addAll(shopMessageList);
        }
        adapter.notifyDataSetChanged();

        if (isFirstPage()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        // The page counter moves on only when rows came back, so a load-more past the end asks for
        // the same page next time.
        if (shopMessageList.size() > 0) {
            toNextPage();
        }

        // The loading view is shown only on the first load and is hidden once that load finishes.
        if (isFirstLoadData()) {
            setFirstLoadData(false);
            loadingView.show(false);
        }
    }

    class ShopMessageAdapter extends BaseAdapter<ShopMessage, ShopMessageAdapter.ViewHolder> {

        public ShopMessageAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, ShopMessage shopMessage, int position) {

            int iconId;
            View.OnClickListener onClickListener;
            String message;

            // An "order_status" value is "id,status", as built by OrderReceiver. With exactly two
            // comma parts, e.g. "58,1", the tap opens order details with o_id 58. Otherwise the
            // tap only shows a format-error toast.
            if (shopMessage.getType().equals("order_status")) {
                iconId = R.drawable.icon_order_orange;
                String[] message_arr = shopMessage.getValue().split(",");
                if (message_arr.length == 2) {
                    // Each handler marks an unread row read before its own action, using the
                    // position captured at bind time.
                    onClickListener = view -> {
                        if (shopMessage.getStatus() == 0) {
                            readMessage(position);
                        }
                        startActivity(new Intent(
                                ShopMessageListActivity.this,
                                OrderDetailsActivity.class
                        ).putExtra("o_id", Integer.valueOf(message_arr[0])));
                    };
                } else {
                    onClickListener = view -> {
                        if (shopMessage.getStatus() == 0) {
                            readMessage(position);
                        }
                        toast("数据格式有误");
                    };
                }
                message = ShopMessageTool.getContent(shopMessage.getType(), shopMessage.getValue());
            } else if (shopMessage.getType().equals("call_service")) {
                iconId = R.drawable.icon_bell;
                // The bar is escaped because split takes a regex. For "12|Need water" the tap
                // opens order 12 and the text shown is "Need water". With no bar, the row shows a
                // format-error text and a tap only marks it read.
                String[] message_arr = shopMessage.getValue().split("\\|");
                if (message_arr.length > 1) {
                    onClickListener = view -> {
                        if (shopMessage.getStatus() == 0) {
                            readMessage(position);
                        }
                        startActivity(new Intent(
                                ShopMessageListActivity.this,
                                OrderDetailsActivity.class
                        ).putExtra("o_id", Integer.valueOf(message_arr[0])));
                    };
                    message = arrayToString(message_arr);
                } else {
                    onClickListener = view -> {
                        if (shopMessage.getStatus() == 0) {
                            readMessage(position);
                        }
                    };
                    message = "数据格式有误";
                }
                holder.itemView.setOnClickListener(onClickListener);
            } else {
                // Any other type gets an error icon and error text, and tapping the row still
                // marks it read.
                iconId = R.drawable.icon_image_error;
                onClickListener = view -> {
                    if (shopMessage.getStatus() == 0) {
                        readMessage(position);
                    }
                };
                message = "数据格式错误";
            }

            holder.typeIcon.setImageResource(iconId);

            holder.messageContent.setText(message);
            holder.itemView.setOnClickListener(onClickListener);

            // The unread marker is visible only for status 0. The notifyItemChanged in readMessage
            // rebinds the row, which hides the marker.
            holder.readStatus.setVisibility(shopMessage.getStatus() == 0 ? View.VISIBLE : View.GONE);
            holder.messageTime.setText(shopMessage.getTime());
        }

        /**
         * Updates the item in memory and redraws its row before touching the store, so the change
         * shows even when the row cannot be saved.
         */
        private void readMessage(int position) {
            ShopMessage shopMessage = getData(position);
            shopMessage.setStatus(1);

            notifyItemChanged(position);

            DaoSession daoSession = MyApplication.getInstances().getDaoSession();
            ShopMessageDao shopMessageDao = daoSession.getShopMessageDao();
            if (shopMessage.getId() != null) { // a live row is not stored
                shopMessageDao.update(shopMessage);
            }

            hasChange = true;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new ViewHolder(getViewById(viewGroup, R.layout.shop_message_list_item));
        }

        /**
         * Its four fields are assigned by
         * ShopMessageListActivity$ShopMessageAdapter$ViewHolder_ViewBinding and set back to null
         * when that binding is unbound.
         */
        class ViewHolder extends BaseViewHolder {
            @BindView(R.id.type_icon)
            ImageView typeIcon;
            @BindView(R.id.message_content)
            TextView messageContent;
            @BindView(R.id.message_time)
            TextView messageTime;
            @BindView(R.id.read_status)
            TextView readStatus;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    // Joins every part except the leading one
    private String arrayToString(String[] arr) {
        // For ["12", "a", "b"] the result is "ab", since no separator is put back between the
        // parts.
        StringBuffer temp = new StringBuffer();
        for (int i = 0; i < arr.length; i++) {
            if (i != 0) {
                temp.append(arr[i]);
            }
        }
        return temp.toString();
    }

    /**
     * Builds a message stamped with the current minute and puts it first, ahead of every loaded
     * item. Nothing here inserts it into the store, so it has no id and the next first-page load
     * drops it.
     */
    private void addMessage(String type, String value) {
        ShopMessage shopMessage = new ShopMessage();
        shopMessage.setType(type);
        shopMessage.setValue(value);
        shopMessage.setShopId(shopId);
        shopMessage.setTime(DateUtil.getNowTimeStr("yyyy-MM-dd HH:mm"));
        
        List<ShopMessage> shopMessageList = new ArrayList<>();
        shopMessageList.add(shopMessage);
        for (ShopMessage temp : adapter.getData()) {
            shopMessageList.add(temp);
        }

        adapter.setData(shopMessageList);
        adapter.notifyDataSetChanged(); // every row is bound again with its new position
    }

    /**
     * Ignores a missing "data" extra, JSON that parses to null or another shop's order. Only
     * pushes with status 1 become messages, stored as "id,1".
     */
    class OrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String json = intent.getStringExtra("data");

            if (json == null) {
                return;
            }

            Gson gson = new Gson();

            OrderPush order = gson.fromJson(json, OrderPush.class);

            // The shop id in the push must equal the one this screen was opened with.
            if (order == null || order.getShopId() != shopId) {
                return;
            }

            if (order.getStatus() == 1) {
                addMessage("order_status", order.getId() + "," + order.getStatus());
            }
        }
    }

    /**
     * Adds the pushed call of this shop as value "id|msg". Missing or null-parsing data is ignored.
     */
    class CallServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String json = intent.getStringExtra("data");

            if (json == null) {
                return;
            }

            Gson gson = new Gson();

            CallService callService = gson.fromJson(json, CallService.class);

            if (callService == null || callService.getShopId() != shopId) {
                return;
            }

            addMessage("call_service", callService.getId() + "|" + callService.getMsg());
        }
    }

    @Override
    public boolean beforeFinish() {
        // Result code 1 is set only after a read or a delete; otherwise the result is left
        // untouched.
        if (hasChange) {
            setResult(1);
        }
        return super.beforeFinish();
    }
}
