package com.gartebex.app.gartebex_shop.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gartebex.app.common.activity.PasswordInputActivity;
import com.gartebex.app.common.bean.OrderPush;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.constants.BroadAction;
import com.gartebex.app.common.custom.LoadingView;
import com.gartebex.app.common.custom.RefreshLoadMoreView;
import com.gartebex.app.common.entity.ShopMessage;
import com.gartebex.app.common.entity.User;
import com.gartebex.app.common.fragment.BaseFragment;
import com.gartebex.app.common.greendao.ShopMessageDao;
import com.gartebex.app.common.other.MyApplication;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.common.tool.RequestTool;
import com.gartebex.app.common.util.DateUtil;
import com.gartebex.app.common.util.DialogUtil;
import com.gartebex.app.common.util.ScanUtil;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.ApplyActivity;
import com.gartebex.app.gartebex_shop.activity.ShopActivity;
import com.gartebex.app.gartebex_shop.activity.ShopManageActivity;
import com.gartebex.app.gartebex_shop.adapter.ShopListAdapter;
import com.gartebex.app.gartebex_shop.bean.CallService;
import com.gartebex.app.gartebex_shop.bean.ShopListItem;
import com.gartebex.app.gartebex_shop.service.ShopService;
import com.gartebex.app.gartebex_shop.tool.MessageConfigTool;
import com.gartebex.app.gartebex_shop.tool.ShopMessageTool;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;

public class ShopFragment extends BaseFragment {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.shop_menu)
    ImageView shopMenu;
    @BindView(R.id.qrcode_door)
    ImageView qrCodeDoor;

    @BindView(R.id.data_list)
    RecyclerView dataList;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
    @BindView(R.id.refresh_load_more)
    RefreshLoadMoreView refreshLoadMoreView;

    private ShopActivity activity;
    private QMUIListPopup popupMenu;

    private ShopListAdapter adapter;
    private int totalMessageCount = 0;

    private int currentShopId;
    private final String TAG_DATA = getRandomTag();
    private final String TAG_MANAGE_INTO = getRandomTag();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (ShopActivity) getActivity();
    }

    @Override
    public void init() {
        addReceiver(new OrderReceiver(), BroadAction.getBroadAction(getContext(), "ORDER_STATUS"));
        addReceiver(new CallServiceReceiver(), BroadAction.getBroadAction(getContext(), "CALL_SERVICE"));
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new ShopListAdapter(getContext()) {
            @Override
            public void onItemClick(ShopListItem item) {
                if(item.getId() == 0) {
                    DialogUtil.info(getContext(), "店铺正在审核中").show();
                    return;
                }
                String managerName = item.getManagerName();
                final int id = item.getId();
                boolean hasPassword = item.getHasPassword() == 1;
                if(item.getManagerId() == 0) {
                    whenManageInto(id, hasPassword);
                    return;
                }
                User user = MyApplication.getInstances().getLoginUser();
                if(item.getManagerId() == user.getId()) {
                    gotoManagePage(id, hasPassword);
                    return;
                }
                new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setTitle("提示信息")
                        .setMessage("当前管理人员为" + managerName + "，是否将其挤下线？")
                        .addAction("取消", (dialog, index) -> dialog.dismiss())
                        .addAction("确定", (dialog, index) -> {
                            dialog.dismiss();
                            whenManageInto(id, hasPassword);
                        })
                        .create(R.style.DialogTheme2).show();
            }
        };
        dataList.setLayoutManager(new LinearLayoutManager(getContext()));
        dataList.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(layout -> loadData());
        refreshLayout.setEnableLoadMore(false);

        shopMenu.setOnClickListener(v -> {
            if(popupMenu == null) {
                List<String> list = new ArrayList<>();
                Collections.addAll(list, "全部已读", "添加店铺");
                popupMenu = new QMUIListPopup(getContext(), 2, new ArrayAdapter(getContext(), R.layout.simple_list_item, list));
                popupMenu.create(QMUIDisplayHelper.dp2px(getContext(), 100),
                        QMUIDisplayHelper.dp2px(getContext(), 200),
                        (parent, view, position, id) -> {
                            popupMenu.dismiss();
                            doMenuOption(position);
                        });
            }
            popupMenu.show(v);
        });

        qrCodeDoor.setOnClickListener(v -> ScanUtil.startScan(getActivity()));
    }

    private void doMenuOption(int index) {
        switch (index) {
            case 0:
                readAllMessages();
                break;
            case 1:
                activity.startActivity(new Intent(activity, ApplyActivity.class)
                        .putExtra("type", "shop"));
                break;
            default:
        }
    }

    @Override
    public void loadData() {
        new Request<List<ShopListItem>>(getContext(), "获取商户列表") {
            @Override
            public void onSuccess(List<ShopListItem> data, int code, String message) {
                loadMessages(data);
                if(isFirstLoadData()) setFirstLoadData(false);
                refreshLoadMoreView.noData(isFirstPage() && data.size()==0);
            }

            @Override
            public Call<Result<List<ShopListItem>>> getRequest() {
                Call<Result<List<ShopListItem>>> request = RequestTool.create(ShopService.class, true).getList();
                addRequest(request, TAG_DATA);
                return request;
            }
        }.options(
                new Options()
                .firstLoad(isFirstLoadData())
                .page(getPage())
                .loadingView(loadingView)
                .refreshLayout(refreshLayout)
        ).execute();
    }

    private void loadMessages(List<ShopListItem> list) {
        totalMessageCount = 0;
        ShopMessageDao messageDao = MyApplication.getInstances().getDaoSession().getShopMessageDao();
        for (int i = 0; i < list.size(); i++) {
            ShopListItem item = list.get(i);
            int shopId = item.getId();
            QueryBuilder<ShopMessage> countQueryBuilder = messageDao.queryBuilder();
            countQueryBuilder.where(ShopMessageDao.Properties.ShopId.eq(shopId),
                    ShopMessageDao.Properties.Status.eq(0));
            int count = (int) countQueryBuilder
                    .buildCount()
                    .count();
            totalMessageCount += count;
            list.get(i).setMessageCount(count);
            countQueryBuilder.orderDesc(ShopMessageDao.Properties.Time);
            List<ShopMessage> messageList = countQueryBuilder
                    .offset(0)
                    .limit(1)
                    .build()
                    .list();
            if(messageList.size() > 0) {
                ShopMessage message = messageList.get(0);
                if(message.getType().equals("order_status")) {
                    item.setLastMessage(ShopMessageTool.getContent(message.getType(), message.getValue()));
                } else {
                    item.setLastMessage(ShopMessageTool.getContent(message.getType(), message.getValue()));
                }
            }
        }

        adapter.setData(list);
        adapter.notifyDataSetChanged();
        setNavItemCount(totalMessageCount);
    }

    private void setNavItemCount(int count) {
        activity.navItems[1].setMessageNumber(count);
    }

    /**
     * 进入管理页面
     */
    final void gotoManagePage(int shopId, boolean hasPassword) {
        MessageConfigTool.addShop(getContext(), shopId);
        Intent intent = new Intent(activity, ShopManageActivity.class);
        intent.putExtra("s_id", shopId);
        intent.putExtra("has_password", hasPassword);
        startActivityForResult(intent, 2);
    }

    /**
     * 进入管理界面前判断是否需要输入密码
     */
    final void whenManageInto(int shopId, boolean hasPassword) {
        if(!hasPassword) {
            manageInto(shopId, null);
            return;
        }
        currentShopId = shopId;
        Intent intent =new Intent(activity, PasswordInputActivity.class);
        intent.putExtra("title", "请输入管理密码");
        startActivityForResult(intent, 1);
    }

    /**
     * 请求后台进入管理界面
     */
    private void manageInto(int shopId, String password) {
        new Request(getContext(), "验证身份信息") {
            @Override
            public void onSuccess(Object data, int code, String message) {
                if(code == 200) {
                    gotoManagePage(shopId, password != null);
                    return;
                }
                error(message);
            }

            @Override
            public Call<Result> getRequest() {
                Call<Result> request = getTokenService(ShopService.class).manageInto(shopId, password);
                addRequest(request, TAG_MANAGE_INTO);
                return request;
            }
        }.options(new Options().showLoading().dataNullable()).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1 && resultCode == 1) {
            manageInto(currentShopId, data.getStringExtra("password"));
        }
        if(requestCode == 2 && resultCode == ShopManageActivity.SUCCESS) {
            int shopId = data.getIntExtra("s_id", 0);
            for (int i = 0; i < adapter.getItemCount(); i++) {
                ShopListItem item = adapter.getData(i);
                if(shopId == item.getId()) {
                    //do update
                    ShopMessageDao messageDao = MyApplication.getInstances().getDaoSession().getShopMessageDao();
                    QueryBuilder<ShopMessage> countQueryBuilder = messageDao.queryBuilder();
                    countQueryBuilder.where(ShopMessageDao.Properties.ShopId.eq(item.getId()),
                            ShopMessageDao.Properties.Status.eq(0));
                    totalMessageCount -= item.getMessageCount();
                    int count = (int) countQueryBuilder
                            .buildCount()
                            .count();
                    totalMessageCount += count;
                    item.setMessageCount(count);
                    countQueryBuilder.orderDesc(ShopMessageDao.Properties.Time);
                    List<ShopMessage> messageList = countQueryBuilder
                            .offset(0)
                            .limit(1)
                            .build()
                            .list();
                    if(messageList.size() > 0) {
                        ShopMessage message = messageList.get(0);
                        if(message.getType().equals("order_status")) {
                            item.setLastMessage(ShopMessageTool.getContent(message.getType(), message.getValue()));
                        } else {
                            item.setLastMessage(ShopMessageTool.getContent(message.getType(), message.getValue()));
                        }
                    }
                    adapter.notifyItemChanged(i);
                    setNavItemCount(totalMessageCount);
                    return;
                }
            }
        }
    }

    class OrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("data");
            if(data == null) {
                return;
            }
            //To object
            OrderPush orderPush = new Gson().fromJson(data, OrderPush.class);

            if(orderPush == null) {
                return;
            }
            //判断管理界面是否已打开
            if(MyApplication.getInstances().getHasRunActivity(ShopManageActivity.class) != null) {
                return;
            }
            String value = orderPush.getId() + "," + orderPush.getStatus();
            addMessage("order_status", value, ShopMessageTool.getContent("order_status", value), orderPush.getShopId());
        }
    }

    class CallServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("data");
            if(data == null) return;
            //parse
            CallService callService = new Gson().fromJson(data, CallService.class);
            if(callService == null) return;
            //判断管理界面是否已打开
            if(MyApplication.getInstances().getHasRunActivity(ShopManageActivity.class) != null) {
                return;
            }
            addMessage("call_service", callService.getId() + "|" + callService.getMsg(), callService.getMsg(), callService.getShopId());
        }
    }

    private void addMessage(String type, String value, String lastMessage, int shopId) {
        ShopMessage message = new ShopMessage();
        message.setType(type);
        message.setValue(value);
        message.setShopId(shopId);
        message.setTime(DateUtil.getNowTimeStr("yyyy-MM-dd HH:mm"));

        MyApplication.getInstances().getDaoSession().getShopMessageDao().insert(message);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ShopListItem item = adapter.getData(i);
            if(item.getId() == shopId) {
                //add count
                item.setMessageCount(item.getMessageCount() + 1);
                item.setLastMessage(lastMessage);
                adapter.notifyItemChanged(i);
                totalMessageCount++;
                setNavItemCount(totalMessageCount);
                break;
            }
        }
    }

    private void readAllMessages() {
        ShopMessageDao messageDao = MyApplication.getInstances().getDaoSession().getShopMessageDao();
        List<ShopMessage> messageList = messageDao.queryBuilder()
                .where(ShopMessageDao.Properties.Status.eq(0))
                .list();
        for (int i = 0; i < messageList.size(); i++) {
            messageList.get(i).setStatus(1);
        }
        messageDao.updateInTx(messageList);
        //更新列表
        for(ShopListItem item : adapter.getData()) {
            item.setMessageCount(0);
        }
        adapter.notifyDataSetChanged();
        totalMessageCount = 0;
        setNavItemCount(0);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_shop_list;
    }

}
