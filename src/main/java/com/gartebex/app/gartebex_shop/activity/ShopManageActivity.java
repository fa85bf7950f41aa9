/*
 * Manages one shop, chosen by the "s_id" extra. loadData fetches a ShopManageResult into
 * shopManageResult. updateView fills the header and tells two pagers to rebuild, and
 * MyPagerAdapter cuts the rooms and tea seats into grid pages of eight. Status edits go through
 * updateStatus, which writes the server's answer into the shared list at an absolute index built
 * from page and slot. Four broadcast receivers filter pushes by shopId: they reload one order's
 * room or tea seat through loadData(int) and refreshStatus, log messages to the database and top
 * marquee, or close the screen. The shop icon is replaced by picking, cropping, compressing and
 * uploading an image, then sending its URL to the server.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.gartebex.app.common.activity.BaseActivity;
import com.gartebex.app.common.bean.OrderPush;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.bean.TimeArea;
import com.gartebex.app.common.constants.BroadAction;
import com.gartebex.app.common.custom.GridLayoutItemDecoration;
import com.gartebex.app.common.custom.TimeDialog;
import com.gartebex.app.common.entity.ShopMessage;
import com.gartebex.app.common.greendao.ShopMessageDao;
import com.gartebex.app.common.other.MyApplication;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.common.tool.TimeOptionBuilder;
import com.gartebex.app.common.util.DateUtil;
import com.gartebex.app.common.util.GlideTool;
import com.gartebex.app.common.util.HtmlUtil;
import com.gartebex.app.common.util.ImageTool;
import com.gartebex.app.common.util.ObsUtil;
import com.gartebex.app.common.util.ScanUtil;
import com.gartebex.app.common.util.StatusBarUtil;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.adapter.RoomListAdapter;
import com.gartebex.app.gartebex_shop.adapter.TeaSeatListAdapter;
import com.gartebex.app.gartebex_shop.bean.CallService;
import com.gartebex.app.gartebex_shop.bean.ManageOff;
import com.gartebex.app.gartebex_shop.bean.OrderRoomInfo;
import com.gartebex.app.gartebex_shop.bean.RoomStatus;
import com.gartebex.app.gartebex_shop.bean.TeaSeatStatus;
import com.gartebex.app.gartebex_shop.bean.TimeAreaId;
import com.gartebex.app.gartebex_shop.result.ShopManageResult;
import com.gartebex.app.gartebex_shop.service.OrderRtService;
import com.gartebex.app.gartebex_shop.service.RoomService;
import com.gartebex.app.gartebex_shop.service.ShopService;
import com.gartebex.app.gartebex_shop.service.TeaSeatService;
import com.gartebex.app.gartebex_shop.tool.MessageConfigTool;
import com.gartebex.app.gartebex_shop.tool.ShopMessageTool;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;

public class ShopManageActivity extends BaseActivity implements AlbumLoader {
    @BindView(R.id.qrcode_door)
    ImageView qrcodeDoor;
    @BindView(R.id.shop_icon_door)
    ImageView shopIconDoor;
    @BindView(R.id.call_repairman_door)
    LinearLayout callRepairmanDoor;
    @BindView(R.id.btn_menu)
    ImageView btnMenu;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.get_order_status)
    TextView getOrderStatus;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.card_door)
    LinearLayout cardDoor;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.business_time)
    TextView businessTime;
    @BindView(R.id.shop_number)
    TextView shopNumber;
    @BindView(R.id.room_nav_text)
    TextView roomNavText;
    @BindView(R.id.shop_settings_door)
    LinearLayout shopSettingsDoor;
    @BindView(R.id.shop_order_door)
    LinearLayout shopOrderDoor;
    @BindView(R.id.go_back_door)
    ImageView goBackDoor;
    /**
     * Side length in pixels passed twice to the crop step, so the cropped shop icon comes back
     * square at 200 by 200.
     */
    private final int ICON_WIDTH = 200;
    private final int RT_COLUMN_NUM = 4; //RecyclerView的列数
    private final int RT_ITEM_SPACE = 20; //RecyclerView的Item间距
    /**
     * Taken from the "s_id" extra in init, 0 when absent; every request, receiver filter and
     * stored message is keyed on it.
     */
    int shopId;
    /**
     * Copied from the server result in updateView and only forwarded to the settings screen.
     */
    private int applyStatus;
    public static final String HAS_PASSWORD = "has_password";
    /**
     * Read once from the intent and only forwarded to the settings screen under the same key.
     */
    private boolean hasPassword;
    /**
     * Null until the first successful loadData; getCount returns 0 and refreshStatus returns early
     * while it is null, so no page is built before data exists.
     */
    private ShopManageResult shopManageResult = null;
    /**
     * Set once the message list screen has returned; onKeyBack then hands SUCCESS and the shop id
     * back to the caller.
     */
    private boolean hasChange = false;
    /**
     * Request code for the settings screen; a SUCCESS result reloads all shop data.
     */
    private final int CODE_SETTINGS = 0;
    /**
     * Items per pager page; with the 4-column grid this gives two rows of four, and it is also the
     * divisor used to map a list index to page and slot.
     */
    private final int pageRecordNum = 8;
    private MyPagerAdapter roomPagerAdapter;
    @BindView(R.id.room_list_pager)
    ViewPager roomListPager;
    @BindView(R.id.tea_seat_list_pager)
    ViewPager teaSeatListPager;
    private MyPagerAdapter teaSeatPagerAdapter;
    @BindView(R.id.tea_seat_nav_text)
    TextView teaSeatNavText;
    private enum TYPE {ROOM, TEA_SEAT}
    /**
     * True while the shop accepts orders; set from the server's order status in updateView and
     * flipped only after a successful changeOrderStatus. It picks the menu label and hides or
     * shows the status hint.
     */
    private boolean startGetOrder = false;
    /**
     * Used both as the activity result code exchanged with other screens and as the server order
     * status meaning "accepting orders".
     */
    public static final int SUCCESS = 1;
    @BindView(R.id.top_marquee)
    MarqueeView topMarquee;
    /**
     * Texts shown in the top marquee; addMessage pushes new ones to the front, and loadMessages
     * rebuilds the list from the database.
     */
    private LinkedList<String> messages = new LinkedList<>();
    /**
     * Request code for the message list screen opened from a marquee click.
     */
    private final int CODE_MESSAGE_LIST = 5;
    private QMUIListPopup popupMenu; //菜单

    /**
     * Each request kind gets its own tag from getRandomTag and registers its call under it through
     * addRequest.
     */
    private final String TAG_DATA = getRandomTag();
    private final String TAG_ORDER_DATA = getRandomTag();
    private final String TAG_GET_TEA_SEAT_ORDER = getRandomTag();
    private final String TAG_CHANGE_ORDER_STATUS = getRandomTag();
    private final String TAG_UPDATE_STATUS = getRandomTag();
    private final String TAG_EXIT_MANAGE = getRandomTag();
    final String TAG_UPLOAD_ICON_FILE = getRandomTag();
    /**
     * Key for the order-change broadcast; the receiver expects int extras "o_id" and "s_id" and
     * ignores the intent if either mismatches or is missing.
     */
    public static final String ACTION_ORDER_CHANGE = "ORDER_CHANGE";
    private final String TAG_SEE_ORDER_TIMES = getRandomTag(); //查询包间的预定情况
    /**
     * Created on the first room that has bookings and reused afterwards; later lookups only
     * replace its booked times.
     */
    private TimeDialog timeDialog; //包间预定情况的dialog
    /**
     * Latest booking list from seeOrderTimes; a click on a booked slot indexes it by position, so
     * it must stay in the same order as the times handed to the dialog.
     */
    private List<TimeAreaId> dialogData; //dialog中的数据

    /**
     * Reads the password flag and shop id from the intent, then registers the four receivers under
     * actions that BroadAction builds from a key.
     */
    @Override
    public void init() {
        hasPassword = getIntent().getBooleanExtra(HAS_PASSWORD, false); //是否有密码
        shopId = getIntent().getIntExtra("s_id", 0);
        //用来刷新订单状态的
        addReceiver(new OrderReceiver(), BroadAction.getBroadAction(this, "ORDER_STATUS"));
        addReceiver(new ManageOffReceiver(), BroadAction.getBroadAction(this, "MANAGE_OFF"));
        addReceiver(new CallServiceReceiver(), BroadAction.getBroadAction(this, "CALL_SERVICE"));
        addReceiver(new OrderChangeReceiver(), BroadAction.getBroadAction(this, ACTION_ORDER_CHANGE));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Sets up refresh, both pagers, the menu and the marquee, then shows stored messages
        // before any shop data has arrived.
        StatusBarUtil.transparencyBar(this, R.color.blue);
        //刷新事件
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData());

        // Both adapters read shopManageResult whenever they are asked, so they must exist before a
        // loadData result reaches updateView and notifies them.
        roomPagerAdapter =  new MyPagerAdapter(TYPE.ROOM);
        teaSeatPagerAdapter = new MyPagerAdapter(TYPE.TEA_SEAT);
        roomListPager.setAdapter(roomPagerAdapter);
        teaSeatListPager.setAdapter(teaSeatPagerAdapter);

        //弹出菜单
        btnMenu.setOnClickListener(v -> showMenu());
        // A marquee click opens the message list for CODE_MESSAGE_LIST; onActivityResult reloads
        // messages on SUCCESS and marks hasChange.
        topMarquee.setOnItemClickListener((position, textView) ->
                startActivityForResult(new Intent(ShopManageActivity.this,
                        ShopMessageListActivity.class).putExtra("s_id", shopId),
                        CODE_MESSAGE_LIST));
        loadMessages(); //加载消息
        bindListener();
    }

    /**
     * Wires the bottom entry points, both page indicators, the icon picker and the QR scanner.
     */
    private void bindListener() {
        goBackDoor.setOnClickListener(v -> onKeyBack());
        shopOrderDoor.setOnClickListener(v -> //门店订单
                startActivity(new Intent(this, OrderActivity.class)
                .putExtra("s_id", shopId)));
        // The member card entry only shows a "not yet available" toast.
        cardDoor.setOnClickListener(v -> toast("功能暂未开放，敬请期待")); //门店会员
        callRepairmanDoor.setOnClickListener(v -> //呼叫维修
                startActivity(new Intent(this, CallRepairmanActivity.class))
        );
        shopSettingsDoor.setOnClickListener(v -> { //门店设置
            Intent intent = new Intent(this, ShopSettingsActivity.class);
            intent.putExtra("s_id", shopId);
            intent.putExtra("apply_status", applyStatus);
            intent.putExtra(HAS_PASSWORD, hasPassword);
            // The settings screen receives the shop id, apply status and password flag; a SUCCESS
            // result reloads everything.
            startActivityForResult(intent, CODE_SETTINGS);
        });
        //滚动包间
        roomListPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setPageText(position, roomPagerAdapter.getCount(), roomNavText);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //滚动茶位
        teaSeatListPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setPageText(position, teaSeatPagerAdapter.getCount(), teaSeatNavText);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The album pick and the crop come back through onActivityResult as request codes 1 and 3,
        // which hand the cropped bitmap to disposeIcon.
        shopIconDoor.setOnClickListener(v -> ImageTool.getImageFromAlbum(ShopManageActivity.this));
        qrcodeDoor.setOnClickListener(v -> ScanUtil.startScan(this));
    }

    /**
     * Builds an HTML label with the 1-based page number in blue, then the total. Example: position
     * 1 of 3 pages gives a blue "2" followed by " / 3".
     */
    private void setPageText(int currentPage, int count, TextView pageNav) {
        pageNav.setText(HtmlUtil.fromHtml(new StringBuffer("<font color='")
                .append("#407def").append("'>").append(currentPage+1)
                .append("</font> / ").append(count).toString()));
    }

    /**
     * Builds a fresh two-entry popup each time it opens; the first label depends on startGetOrder,
     * and positions 0 and 1 match the cases in doMenuOption.
     */
    private void showMenu() {
        String[] array = {
                getString(startGetOrder ? R.string.stop_get_order : R.string.start_get_order),
                "退出管理"
        };
        List<String> list = new ArrayList<>();
        Collections.addAll(list, array);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.simple_list_item, list);

        popupMenu = new QMUIListPopup(this, 2, adapter);
        popupMenu.create(QMUIDisplayHelper.dp2px(this, 100), QMUIDisplayHelper.dp2px(this, 200), (adapterView, view, position, id) -> {
            popupMenu.dismiss();
            doMenuOption(position);
        });

        popupMenu.show(btnMenu);
    }

    /**
     * Position 0 toggles order taking straight away; position 1 first asks for confirmation and
     * then calls exitManage.
     */
    private void doMenuOption(int position) {
        switch (position) {
            case 0:
                //开始或停止接单
                changeOrderStatus();
                break;
            case 1:
                //退出管理员
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle("退出管理")
                        .setMessage("确定要退出管理吗？")
                        .addAction("取消", (dialog, index) -> dialog.dismiss())
                        .addAction("确定", (dialog, index) -> {
                            dialog.dismiss();
                            exitManage();
                        })
                        .create(R.style.DialogTheme2).show();
                break;
        }
    }

    /**
     * 加载单条订单状态统一处理包间和茶位
     * @param orderId
     */
    private void loadData(int orderId) {
        // A null body is allowed and then changes nothing. Otherwise the result goes to
        // refreshStatus with roomOrder true, so a room's value lands in hasOrder while a tea
        // seat's lands in status.
        new Request<OrderRoomInfo>(this, "获取数据") {
            @Override
            public Call<Result<OrderRoomInfo>> getRequest() {
                Call<Result<OrderRoomInfo>> call = getTokenService(OrderRtService.class).getOrderRoomInfo(orderId);
                addRequest(call, TAG_ORDER_DATA);
                return call;
            }

            @Override
            public void onSuccess(OrderRoomInfo data, int code, String msg) {
                if (data != null) {
                    refreshStatus(data.getType(), data.getId(), data.getStatus(), true);
                }
            }
        }.options(new Options().dataNullable())
                .execute();
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        // Reloads the whole shop and replaces shopManageResult, which rebuilds every page through
        // updateView. The same first-load flag is also read and cleared by loadMessages, so
        // whichever call runs first consumes it.
        new Request<ShopManageResult>(this, "获取数据") {
            @Override
            public Call<Result<ShopManageResult>> getRequest() {
                Call<Result<ShopManageResult>> call = getTokenService(ShopService.class).manage(shopId);
                addRequest(call, TAG_DATA);
                return call;
            }

            @Override
            public void onSuccess(ShopManageResult data, int code, String msg) {
                if (isFirstLoadData()) {
                    setFirstLoadData(false);
                }
                shopManageResult = data;
                updateView();
            }
        }.options(new Options().showLoading().firstLoad(isFirstLoadData()).refreshLayout(refreshLayout))
                .execute();
    }

    /**
     * 查询包间已预定时间
     * @param roomId
     */
    private void seeOrderTimes(int roomId) {
        // Shows which times a room is booked; the dialog is read-only, and tapping a booked slot
        // opens that order's details.
        new Request<List<TimeAreaId>>(this, "查询预定情况") {
            @Override
            public Call<Result<List<TimeAreaId>>> getRequest() {
                Call<Result<List<TimeAreaId>>> call = getTokenService(RoomService.class)
                        .getHasOrderTimes(roomId);
                addRequest(call, TAG_SEE_ORDER_TIMES);
                return call;
            }

            @Override
            public void onSuccess(List<TimeAreaId> data, int code, String msg) {
                dialogData = data;
                // An empty list only shows an info tip; the earlier dialog, if any, is not shown
                // or changed.
                if (data.size() > 0) {
                    //展示包间时间选择
                    List<TimeArea> orderedTimes = new ArrayList<>();
                    for (int i=0; i<data.size(); i++) {
                        orderedTimes.add(new TimeArea(data.get(i).getStartTime(), data.get(i).getEndTime()));
                    }
                    // Business hours are taken from shopManageResult only when the dialog is first
                    // built; later shop reloads do not change them in the reused dialog.
                    if (timeDialog == null) {
                        TimeOptionBuilder timeOptionBuilder = new TimeOptionBuilder()
                                .hasOrderedTimes(orderedTimes)
                                .businessTimeStart(shopManageResult.getBusinessTimeStart())
                                .businessTimeEnd(shopManageResult.getBusinessTimeEnd())
                                .selectListener(new TimeOptionBuilder.SelectListener() {
                                    @Override
                                    public void onConfirm(Date startTime, Date endTime) {}

                                    @Override
                                    public void onOrderTimeClick(int pos) {
                                        Intent intent = new Intent(ShopManageActivity.this,
                                                OrderDetailsActivity.class);
                                        intent.putExtra("o_id", dialogData.get(pos).getId());
                                        startAct(intent);
                                    }
                                })
                                .selectable(false);
                        timeDialog = new TimeDialog(ShopManageActivity.this, "包间预定情况",
                                null, timeOptionBuilder);
                    } else {
                        //设置包间状态
                        timeDialog.setHasOrderedTimes(orderedTimes);
                    }
                    timeDialog.show();
                } else {
                    info("该包间暂无预定");
                }
            }
        }.options(new Options().showLoading())
                .execute();
    }

    /**
     * 改变接单状态
     */
    private void changeOrderStatus() {
        // Toggles order taking on the server; the local flag changes only after the server
        // confirms.
        new Request(this, "修改") {
            @Override
            public Call<Result> getRequest() {
                // Sends the opposite of the current state: accepting (true) sends 0 to stop, not
                // accepting sends 1 to start.
                int status = startGetOrder ? 0 : 1;
                Call<Result> call = getTokenService(ShopService.class).setOrderStatus(shopId, status);
                addRequest(call, TAG_CHANGE_ORDER_STATUS);
                return call;
            }

            @Override
            public void onSuccess(Object data, int code, String msg) {
                // Any code other than 200 leaves startGetOrder as it was and shows the server's
                // message.
                if (code == 200) {
                    startGetOrder = !startGetOrder;
                    toast(startGetOrder ? "已开始接单" : "已停止接单");
                    setOrderStatus();
                } else {
                    toast(msg);
                }
            }
        }.options(new Options().showLoading().dataNullable())
                .execute();
    }

    /**
     * 修改顶部名称等
     */
    private void updateView() {
        // Refreshes the header from shopManageResult and rebuilds both pagers; it must only run
        // after shopManageResult is set.
        GlideTool.loadWithError(this,
                shopIconDoor,
                shopManageResult.getIcon(),
                R.drawable.icon_shop_default);
        //修改店名等等信息
        shopNumber.setText(String.valueOf(shopId));
        shopName.setText(shopManageResult.getName());
        applyStatus = shopManageResult.getApplyStatus(); //修改apply_status
        // The shop counts as accepting orders only when the server status equals SUCCESS (1).
        startGetOrder = shopManageResult.getOrderStatus() == SUCCESS;
        setOrderStatus();
        //营业时间
        if (shopManageResult.getBusinessTimeStart() == null) {
            businessTime.setText(R.string.all_day);
        } else {
            businessTime.setText(shopManageResult.getBusinessTimeStart()+" - "+ shopManageResult.getBusinessTimeEnd());
        }
        //就餐时间
        if (shopManageResult.getOrderTimeStart() == null) {
            orderTime.setText(R.string.all_day);
        } else {
            orderTime.setText(shopManageResult.getOrderTimeStart()+" - "+ shopManageResult.getOrderTimeEnd());
        }
        // Because getItemPosition returns POSITION_NONE, these calls rebuild every page; the
        // indicators are then redrawn because the page count may have changed.
        roomPagerAdapter.notifyDataSetChanged();
        teaSeatPagerAdapter.notifyDataSetChanged();
        setPageText(roomListPager.getCurrentItem(), roomPagerAdapter.getCount(), roomNavText);
        setPageText(teaSeatListPager.getCurrentItem(), teaSeatPagerAdapter.getCount(), teaSeatNavText);
    }

    private void setOrderStatus() {
        // The hint shows only while orders are not being accepted; INVISIBLE keeps its space in
        // the layout.
        getOrderStatus.setVisibility(startGetOrder ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 获取订单信息并跳转
     * @param teaSeatId
     */
    private void getTeaSeatOrder(int teaSeatId) {
        // Asks the server for the order on a tea seat; the result is an order id or null.
        new Request<Integer>(this, "获取订单信息") {
            @Override
            public Call<Result<Integer>> getRequest() {
                Call<Result<Integer>> call = getTokenService(TeaSeatService.class).seeOrder(teaSeatId);
                addRequest(call, TAG_GET_TEA_SEAT_ORDER);
                return call;
            }

            @Override
            public void onSuccess(Integer data, int code, String msg) {
                // A non-null id opens the order details under "o_id"; null only shows an info tip.
                if (data != null) {
                    //有订单就跳转
                    startActivity(new Intent(ShopManageActivity.this, OrderDetailsActivity.class)
                            .putExtra("o_id", data));
                } else {
                    info("没有获取到任何订单信息");
                }
            }
        }.options(new Options().showLoading().dataNullable())
                .execute();
    }

    /**
     * 更改状态
     * @param position //list的位置
     * @param id
     * @param status
     */
    private void updateStatus(TYPE type, int position, int id, int status) {
        // Sends a room or tea seat status change; position is the item's index in the full list
        // (page * 8 + slot), computed by the adapter callbacks in instantiateItem.
        new Request(this, "修改") {
            @Override
            public Call<Result> getRequest() {
                Call<Result> call;
                if (type == TYPE.ROOM) {
                    call = getTokenService(RoomService.class).updateStatus(id, status);
                } else {
                    call = getTokenService(TeaSeatService.class).updateStatus(id, status);
                }
                addRequest(call, TAG_UPDATE_STATUS);
                return call;
            }

            @Override
            public void onSuccess(Object data, int code, String msg) {
                // On 200 the stored item takes the new status and its pager is rebuilt; the server
                // message is shown as a toast either way.
                if (code == 200) {
                    //将数据改变，调整图标位置
                    if (type == TYPE.ROOM) {
                        shopManageResult.getRooms().get(position).setStatus(status);
                        roomPagerAdapter.notifyDataSetChanged();
                    } else {
                        shopManageResult.getTeaSeats().get(position).setStatus(status);
                        teaSeatPagerAdapter.notifyDataSetChanged();
                    }
                }
                toast(msg);
            }
        }.options(new Options().showLoading().dataNullable())
                .execute();
    }

    /**
     * Asks the server to end this admin session; on 200 the shop is removed through
     * MessageConfigTool.deleteShop and the screen closes.
     */
    public void exitManage() {
        new Request(this, "退出管理") {
            @Override
            public Call<Result> getRequest() {
                Call<Result> call = getTokenService(ShopService.class).exitManage(shopId);
                addRequest(call, TAG_EXIT_MANAGE);
                return call;
            }

            @Override
            public void onSuccess(Object data, int code, String msg) {
                if (code == 200) {
                    MessageConfigTool.deleteShop(ShopManageActivity.this, shopId);
                    finish();
                } else {
                    // On any other code the user may still leave through whenError.
                    whenError();
                }
            }
        }.options(new Options().dataNullable().showLoading())
                .execute();
    }

    /**
     * 处理图标
     * @param bitmap
     */
    private void disposeIcon(Bitmap bitmap) {
        // Runs on its own thread because writing the file and ObsUtil.uploadFile block; every UI
        // call is sent back through runOnUiThread.
        new Thread(() -> {
            //将bitmap保存为picture文件
            String iconTempPath = ImageTool.getTempFilePath("gartebex_shop", "temp_photo.jpg");
            File file = new File(iconTempPath);
            // The temp file is deleted and created again so the JPEG always starts from an empty
            // file; if that fails, the thread stops without any tip.
            if (file.exists()) {
                file.delete();
            }
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            try {
                BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(file));
                // Compresses at JPEG quality 50; a write failure also stops the thread without any
                // UI change.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, os);
                os.flush();
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            runOnUiThread(() -> loading(R.string.uploading_image));
            //上传压缩的图片
            ObsUtil.Result result = ObsUtil.uploadFile(file, null);
            // A null error message means the upload worked; the returned URL and the original
            // bitmap go on, so the icon can be shown without reloading.
            if (result.getErrorMessage() == null) {
                uploadIconFile(result.getUrl(), bitmap); //上传更改后的数据
            } else {
                runOnUiThread(() -> error(result.getErrorMessage()));
            }
        }).start();
    }

    /**
     * 上传文件后上传给服务器
     * @param bitmap
     * @param url
     */
    private void uploadIconFile(String url, Bitmap bitmap) {
        // Called from the upload thread, so the loading tip goes through runOnUiThread.
        runOnUiThread(() -> loading(R.string.submitting_data));
        new Request(this, "修改图标") {
            @Override
            public Call<Result> getRequest() {
                Call<Result> call = getTokenService(ShopService.class).uploadIcon(shopId, url);
                addRequest(call, TAG_UPLOAD_ICON_FILE);
                return call;
            }

            @Override
            public void mustDo(boolean success, boolean relogin, String msg) {
                runOnUiThread(() -> hideTip());
            }

            @Override
            public void onSuccess(Object data, int code, String msg) {
                if (code == 200) {
                    // Shows the cropped bitmap directly instead of reloading the icon from its new
                    // URL.
                    shopIconDoor.setImageBitmap(bitmap);
                }
                toast(msg);
            }
        }.options(new Options().dataNullable())
                .execute();
    }

    /**
     * Shown when exitManage gets a code other than 200; confirming closes the screen without the
     * server's confirmation.
     */
    private void whenError() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示信息")
                .setMessage("发送请求失败,是否直接退出？")
                .addAction("取消", (dialog, which) -> dialog.dismiss())
                .addAction("确定", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .create(R.style.DialogTheme2)
                .show();
    }

    /**
     * 更改界面数据
     * @param type
     * @param id
     * @param status
     */
    public void refreshStatus(String type, int id, int status, boolean roomOrder) {
        if (shopManageResult == null) {
            return;
        }
        if (type.equals("r")) { //刷新包间
            List<RoomStatus> rooms = shopManageResult.getRooms();
            for (int i=0; i<rooms.size(); i++) {
                if (rooms.get(i).getId() == id) {
                    if (roomOrder) {
                        rooms.get(i).setHasOrder(status);
                    } else {
                        rooms.get(i).setStatus(status);
                    }
                    break;
                }
            }
            roomPagerAdapter.notifyDataSetChanged();
        }

        if (type.equals("t")) { //刷新茶位
            List<TeaSeatStatus> teaSeats = shopManageResult.getTeaSeats();
            for (int i=0; i<teaSeats.size(); i++) {
                if (teaSeats.get(i).getId() == id) {
                    teaSeats.get(i).setStatus(status);
                    //找到对应的page和position
                    int pageNum = i / pageRecordNum; //第几页
                    int position = i % pageRecordNum; //item的位置
                    // The tea seat index maps to a page and a slot of eight. For example, i = 13
                    // gives page 1 and slot 5. The page's view, when built, is told to redraw
                    // only that slot.
                    RecyclerView recyclerView = teaSeatListPager.findViewWithTag(pageNum);
                    if (recyclerView != null) {
                        TeaSeatListAdapter adapter = (TeaSeatListAdapter) recyclerView.getAdapter();
                        adapter.notifyItemChanged(position);
                    }
                    break;
                }
            }
            // The pager is then notified, and with POSITION_NONE every page is rebuilt from the
            // updated list.
            teaSeatPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads up to 10 messages for this shop with status 0, newest first, and restarts the marquee
     * with them.
     */
    private void loadMessages() {
        List<ShopMessage> messageList = MyApplication.getInstances()
                .getDaoSession().getShopMessageDao().queryBuilder()
                .where(ShopMessageDao.Properties.ShopId.eq(shopId),
                        ShopMessageDao.Properties.Status.eq(0))
                .orderDesc(ShopMessageDao.Properties.Time)
                .limit(10).list();
        boolean firstLoad = isFirstLoadData();
        // The first call adds a welcome line with the user's name and clears the first-load flag;
        // later calls clear the list and add the welcome line back only if no messages are found.
        // Example: a first call with 3 messages shows welcome plus 3; a later one shows just the
        // 3.
        if (firstLoad) {
            messages.add("欢迎您，管理员" + MyApplication.getInstances().getLoginUser().getUsername());
            setFirstLoadData(false);
        } else {
            messages.clear();
        }
        if (messageList.size() == 0) {
            if (!firstLoad) {
                messages.add("欢迎您，管理员" + MyApplication.getInstances().getLoginUser().getUsername());
            }
            topMarquee.startWithList(messages);
        } else {
            for (ShopMessage message : messageList) {
                messages.add(ShopMessageTool.getContent(message.getType(), message.getValue()));
            }
            // The slide animations are used only when there are stored messages; the welcome-only
            // list starts with the default ones.
            topMarquee.startWithList(messages, R.anim.anim_bottom_in, R.anim.anim_top_out);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_manage;
    }


    /**
     * Handles four request codes: settings and message list reload on SUCCESS, 1 is the picked
     * album image sent on to cropping, and 3 is the cropped bitmap.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_SETTINGS:
                if (resultCode == SUCCESS) {
                    loadData();
                }
                break;
            case 1:
                //用户从相册选中图片后进行剪切
                if (data != null) {
                    Uri uri = data.getData();
                    ImageTool.cutPicture(this, uri, ICON_WIDTH, ICON_WIDTH);
                }
                break;
            case 3:
                //获取剪切后的bitmap
                if (data != null) {
                    // The cropped image arrives as a Parcelable "data" extra and goes to
                    // disposeIcon for saving and upload.
                    Bitmap bitmap = data.getParcelableExtra("data");
                    disposeIcon(bitmap);
                }
                break;
            case CODE_MESSAGE_LIST:
                if (resultCode == SUCCESS) {
                    loadMessages();
                }
                // Set whatever the result code, so that returning from the message list is always
                // reported to the caller in onKeyBack.
                hasChange = true; //改变了列表数据
                break;
        }
    }

    /**
     * AlbumLoader hook: album files are loaded by their path through the String overload.
     */
    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        // Loads album thumbnails with Glide, showing a loading drawable first and an error
        // drawable on failure.
        Glide.with(this).load(url).apply(new RequestOptions()
                .placeholder(R.drawable.image_loading)
                .error(R.drawable.icon_image_error)).into(imageView);
    }

    /**
     * Handles call-service pushes: the JSON "data" extra is parsed, and only pushes for this shop
     * are stored and shown.
     */
    class CallServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("data");
            if (data == null) {
                return;
            }
            CallService callService = new Gson().fromJson(data, CallService.class);
            if (callService != null && callService.getShopId() == shopId) {
                //添加到消息列表
                addMessage("call_service", callService.getId()+"|"+callService.getMsg());
            }
        }
    }

    /**
     * Handles being pushed out by another admin: a push for this shop shows a dialog that can only
     * be closed by confirming, which finishes the screen.
     */
    private class ManageOffReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("data");
            // Gson returns null for a null string, so a missing extra falls into the early return
            // below.
            ManageOff manageOff = new Gson().fromJson(data, ManageOff.class);
            if (manageOff == null || shopId != manageOff.getShopId()) {
                return ;
            }
            //被其他管理员挤下线
            QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(ShopManageActivity.this)
                    .setTitle("下线提示")
                    .setMessage("您被管理员"+manageOff.getUsername()+"挤下线")
                    .addAction("确定", (dialog1, which) -> {
                        finish(); //退出管理界面
                    })
                    .create(R.style.DialogTheme2);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Reloads one order's room or tea seat when an order-change broadcast for this shop arrives.
     */
    class OrderChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int orderId = intent.getIntExtra("o_id", 0);
            // This local shopId shadows the field, which is why the check reads
            // ShopManageActivity.this.shopId; 0 means the extra was missing.
            int shopId = intent.getIntExtra("s_id", 0);
            if (ShopManageActivity.this.shopId != shopId ||  orderId == 0) {
                return;
            }
            loadData(orderId);
        }
    }

    /**
     * Handles order pushes for this shop: reloads the order's room or tea seat and logs the change
     * to the marquee.
     */
    class OrderReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("data");
            if (data == null) {
                return;
            }
            OrderPush orderPush = new Gson().fromJson(data, OrderPush.class);
            if (orderPush == null || orderPush.getShopId() != shopId) {
                return;
            }
            loadData(orderPush.getId()); //刷新订单对应的包间或茶位
            // Stored as type "order_status" with order id and status joined by ","; for example
            // order 12 with status 3 gives "12,3".
            addMessage("order_status", orderPush.getId()+","+orderPush.getStatus());
        }
    }

    public int getShopId() {
        return shopId;
    }

    /**
     * Stores the message in the database with the current time to the minute, pushes its text to
     * the front of the marquee and restarts it.
     */
    private void addMessage(String type, String value) {
        ShopMessage shopMessage = new ShopMessage();
        shopMessage.setType(type);
        shopMessage.setValue(value);
        shopMessage.setShopId(shopId);
        shopMessage.setTime(DateUtil.getNowTimeStr("yyyy-MM-dd HH:mm"));
        MyApplication.getInstances().getDaoSession()
                .getShopMessageDao().insert(shopMessage);
        //更新messages数据
        messages.addFirst(ShopMessageTool.getContent(type, value));
        topMarquee.startWithList(messages);
    }

    @Override
    public void onKeyBack() {
        // A result is set only after the message list has been visited; otherwise the caller
        // receives none from this screen.
        if (hasChange) {
            Intent intent = new Intent();
            intent.putExtra("s_id", shopId);
            setResult(SUCCESS, intent);
        }
        super.onKeyBack();
    }

    /**
     * Shows one list type as pages of RecyclerView grids, up to eight items each, read from the
     * shared shopManageResult; each page is tagged with its index so refreshStatus can find it.
     */
    class MyPagerAdapter extends PagerAdapter {
        public TYPE type;

        /**
         *
         * @param type 包间或茶位
         */
        public MyPagerAdapter(TYPE type) {
            super();
            this.type = type;
        }

        /**
         * Pages are len / 8 rounded up: 17 items give 2 + 1 = 3 pages, 16 give 2, and an empty or
         * missing list gives 0.
         */
        @Override
        public int getCount() {
            int len;
            if (type == TYPE.ROOM) {
                if (shopManageResult == null || shopManageResult.getRooms() == null) {
                    return 0;
                }
                len = shopManageResult.getRooms().size();
            } else {
                if (shopManageResult == null || shopManageResult.getTeaSeats() == null) {
                    return 0;
                }
                len = shopManageResult.getTeaSeats().size();
            }
            int num = len / pageRecordNum;
            //向上取整
            if (len % pageRecordNum != 0) {
                num += 1;
            }
            return num;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        /**
         * Every page reports POSITION_NONE, so notifyDataSetChanged rebuilds each page with the
         * current data.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView recyclerView = new RecyclerView(ShopManageActivity.this);
            // The page index is stored as a boxed Integer, which findViewWithTag matches with
            // equals in refreshStatus.
            recyclerView.setTag(position);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new GridLayoutManager(ShopManageActivity.this, RT_COLUMN_NUM));
            recyclerView.addItemDecoration(new GridLayoutItemDecoration(RT_COLUMN_NUM, RT_ITEM_SPACE, true));
            if (type == TYPE.ROOM) {
                RoomListAdapter adapter = new RoomListAdapter(ShopManageActivity.this) {
                    @Override
                    public void selectRoomOrders(int roomId) {
                        seeOrderTimes(roomId);
                    }

                    @Override
                    public void updateRoomStatus(int roomPosition, int roomId, int status) {
                        // Converts the slot inside this page into an index in the full list; for
                        // example page 1, slot 3 gives 1 * 8 + 3 = 11.
                        updateStatus(TYPE.ROOM, position * pageRecordNum + roomPosition, roomId, status);
                    }
                };
                recyclerView.setAdapter(adapter);
                List<RoomStatus> dataList = shopManageResult.getRooms();
                int fromIndex = position * pageRecordNum;
                int toIndex = fromIndex + pageRecordNum;
                // The last page takes whatever is left: with 17 rooms page 2 gets index 16 to 17,
                // a single item. subList is a view of the shared list, so the items are the same
                // objects updateStatus changes.
                adapter.setData(dataList.subList(fromIndex, (toIndex < dataList.size()) ? toIndex : dataList.size()));
                adapter.notifyDataSetChanged();
            } else {
                TeaSeatListAdapter adapter = new TeaSeatListAdapter(ShopManageActivity.this) {
                    @Override
                    public void selectOrder(int teaSeatId) {
                        getTeaSeatOrder(teaSeatId);
                    }

                    @Override
                    public void updateTeaSeatStatus(int teaSeatPosition, int teaSeatId, int status) {
                        // Same page-to-index conversion as for rooms, so updateStatus finds the
                        // right tea seat in the full list.
                        updateStatus(TYPE.TEA_SEAT, position * pageRecordNum + teaSeatPosition, teaSeatId, status);
                    }
                };
                recyclerView.setAdapter(adapter);
                List<TeaSeatStatus> datalist = shopManageResult.getTeaSeats();
                int fromIndex = position * pageRecordNum;
                int toIndex = fromIndex + pageRecordNum;
                adapter.setData(datalist.subList(fromIndex, (toIndex < datalist.size()) ? toIndex : datalist.size()));
                adapter.notifyDataSetChanged();
            }
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are not reused; each destroy removes the view, and instantiateItem builds a
            // fresh grid next time.
            container.removeView((View) object);
        }
    }

    /**
     * Compares two lists of status items by id and content; getChangePayload checks name, then
     * images, then status, and returns the first one that differs as a DIFF value, or null.
     */
    class MyDiffCallBack extends DiffUtil.Callback {
        List oldList;
        List newList;
        public MyDiffCallBack(List oldList, List newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() { return oldList == null ? 0 : oldList.size(); }

        @Override
        public int getNewListSize() { return newList == null ? 0 : newList.size(); }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // The item type is chosen by checking the old item, and both items are then cast to
            // that type before their ids are compared.
            Object oldObject = oldList.get(oldItemPosition);
            Object newObject = newList.get(newItemPosition);
            if (oldObject instanceof RoomStatus) {
                return ((RoomStatus) oldObject).getId() == ((RoomStatus) newObject).getId();
            } else {
                return ((TeaSeatStatus) oldObject).getId() == ((TeaSeatStatus) newObject).getId();
            }
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Equality depends on the bean's equals; a bean without an override compares by
            // reference, so a freshly loaded item never matches.
            return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));

        }

        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            Object oldObject = oldList.get(oldItemPosition);
            Object newObject = newList.get(newItemPosition);
            if (oldObject instanceof RoomStatus) {
                RoomStatus oldData = (RoomStatus) oldObject;
                RoomStatus newData = (RoomStatus) newObject;
                //指定Id，判断Name等数据
                if (!oldData.getName().equals(newData.getName())) {
                    return DIFF.NAME;
                }
                if (!oldData.getImgs().equals(newData.getImgs())) {
                    return DIFF.IMGS;
                }
                if (oldData.getStatus() != newData.getStatus()) {
                    return DIFF.STATUS;
                }
            } else {
                RoomStatus oldData = (RoomStatus) oldObject;
                RoomStatus newData = (RoomStatus) newObject;
                //指定Id，判断Name等数据
                if (!oldData.getName().equals(newData.getName())) {
                    return DIFF.NAME;
                }
                if (!oldData.getImgs().equals(newData.getImgs())) {
                    return DIFF.IMGS;
                }
                if (oldData.getStatus() != newData.getStatus()) {
                    return DIFF.STATUS;
                }
            }
            return null;
        }
    }

    /**
     * Payload values telling an item view which single field changed.
     */
    private enum DIFF {
        NAME, IMGS, STATUS
    }
}
