/*
 * Shows one shop order's details and lets the shop act on it according to its status. The order id
 * comes from the "o_id" extra or, when that is 0, from the "id" query parameter of a scanned link,
 * which also sends a scan notice to the server. loadData stores the fetched order in the order
 * field, and setData fills the views from it. setOrderOptions then rebuilds the status text and
 * action buttons from the order's status, the first goods item's type, the pickup type and
 * isFromScan. Each action posts to the server and, on a 200 code, broadcasts ORDER_CHANGE, patches
 * the local status and rebuilds the buttons; incoming ORDER_STATUS broadcasts either patch the
 * status the same way or reload.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.gartebex.app.common.activity.BaseActivity;
import com.gartebex.app.common.activity.ChatActivity;
import com.gartebex.app.common.adapter.OrderTrackListAdapter;
import com.gartebex.app.common.bean.OrderPush;
import com.gartebex.app.common.bean.OrderTrackResult;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.constants.BroadAction;
import com.gartebex.app.common.custom.MyDialog;
import com.gartebex.app.common.other.MyApplication;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.common.util.ImageTool;
import com.gartebex.app.common.util.StatusBarUtil;
import com.gartebex.app.common.util.TimeUtil;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.adapter.GoodsInfoListAdapter;
import com.gartebex.app.gartebex_shop.bean.Order;
import com.gartebex.app.gartebex_shop.service.OrderRtService;
import com.gartebex.app.gartebex_shop.tool.OrderStatusTool;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class OrderDetailsActivity extends BaseActivity {
  @BindView(R.id.top_view)
  RelativeLayout topView;
  @BindView(R.id.refresh_layout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.go_back)
  ImageView goBack;
  @BindView(R.id.order_status)
  TextView orderStatus;
  @BindView(R.id.order_status_info)
  TextView orderStatusInfo;
  @BindView(R.id.shop_icon)
  QMUIRadiusImageView shopIcon;
  @BindView(R.id.user_icon)
  QMUIRadiusImageView userIcon;
  @BindView(R.id.end_time)
  TextView endTime;
  @BindView(R.id.start_time)
  TextView startTime;
  @BindView(R.id.end_time_out)
  LinearLayout endTimeOut;
  @BindView(R.id.start_time_out)
  LinearLayout startTimeOut;
  @BindView(R.id.order_note)
  TextView orderNote;
  @BindView(R.id.order_rmb)
  TextView orderRmb;
  @BindView(R.id.order_number)
  TextView orderNumber;
  @BindView(R.id.order_time)
  TextView orderTime;
  @BindView(R.id.refund_reason)
  TextView refundReason;
  @BindView(R.id.goods_list)
  RecyclerView goodsList;
  @BindView(R.id.order_options)
  QMUIFloatLayout orderOptions;
  @BindView(R.id.user_name)
  TextView userName;
  @BindView(R.id.chat_door)
  ImageView chatDoor;
  @BindView(R.id.call_door)
  ImageView callDoor;
  @BindView(R.id.menu_icon)
  ImageView menuIcon;
  @BindView(R.id.order_tracking_door)
  LinearLayout orderTrackingDoor;

  private GoodsInfoListAdapter adapter;  // 商品数据列表适配器

  private Order order = null;  // 订单信息
  /**
   * Set only when the id came from a scanned link; for status 2 shop-visit orders it shows the
   * confirm-arrival button instead of the exit button.
   */
  private boolean isFromScan = false;

  /**
   * Both the track dialog and its adapter are built on the first tap of the tracking entry;
   * loadTrackData relies on both being non-null.
   */
  private MyDialog orderTrackDialog;
  private OrderTrackListAdapter orderTrackListAdapter;

  /**
   * Two fixed decimals, so a price of 12.5 shows as "12.50".
   */
  private DecimalFormat df = new DecimalFormat("0.00");  // 标价格式

  /**
   * Each request kind is registered under its own tag through addRequest; onScanSuccess reuses
   * TAG_UPDATE as well.
   */
  private final String TAG_DATA = getRandomTag();      // 订单详情数据
  private final String TAG_UPDATE = getRandomTag();    // 更新状态请求
  private final String TAG_REFUND = getRandomTag();    // 退款请求
  private final String TAG_TRACK = getRandomTag();     // 订单流程数据

  /**
   * Stays 0 when neither the extra nor the scanned link supplies an id.
   */
  private int orderId;                                 // 订单 id
  // 判断是否为当前显示的订单: the most recently opened details page that is still running
  public static boolean isCurrentOrder(int orderId) {
    OrderDetailsActivity shown = null;
    // Every running activity is checked, and the last details page found in the list overwrites
    // any earlier match.
    for (Activity activity : MyApplication.getInstances().getHasRunActivities()) {
      if (activity instanceof OrderDetailsActivity) {
        shown = (OrderDetailsActivity) activity;
      }
    }
    // False when no details page is running; an earlier page showing the same id does not count.
    return shown != null && orderId == shown.orderId;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_order_details;
  }

  @Override
  public boolean needLoadingPreview() {
    return true;
  }

  // 初始化数据,返回时中断后续代码
  @Override
  public void init() {
    // 动态注册广播:订单状态改变
    addReceiver(new OrderReceiver(), BroadAction.getBroadAction(this, "ORDER_STATUS"));

    // getIntExtra falls back to 0, so a missing extra leads into the scan branch below.
    orderId = getIntent().getIntExtra("o_id", 0);
    // 扫码进来的
    if (orderId == 0) {
      Uri uri = getIntent().getData();
      if (uri != null) { // 扫码进来
        String uriId = uri.getQueryParameter("id");
        if (uriId != null) {
          isFromScan = true;
          // A non-numeric id throws NumberFormatException here.
          orderId = Integer.valueOf(uriId);
          // Runs after orderId is set, because the scan request reads the field.
          onScanSuccess();  // 通知扫码成功
        }
      }
    }

    // Covers both a missing extra and a link without an "id" parameter; init only shows the toast
    // and stops.
    if (orderId == 0) {
      toast("订单编号为空!");
      return;
    }
  }

  // 初始化视图
  @Override
  public void initView(Bundle savedInstanceState) {
    StatusBarUtil.transparencyBar(this);
    // 设置标题栏高度
    topView.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
    OrderDetailsActivity activity = this;

    // 右上角菜单图标管理器
    menuIcon.setOnClickListener(view -> {
      // Only one item, so index 0 is the sole choice and opens the error-report menu.
      String[] items = new String[]{"订单报错"};
      new QMUIDialog.MenuDialogBuilder(activity)
          .addItems(items, (dialog, which) -> {
            dialog.dismiss();
            // 判断点击的是第几条Item
            if (which == 0) {
              activity.orderSubmitWrong();
            }
          }).create(R.style.DialogTheme2).show();
    });

    goodsList.setLayoutManager(new LinearLayoutManager(this));
    adapter = new GoodsInfoListAdapter(this, false);
    goodsList.setAdapter(adapter);

    // 退出页面
    goBack.setOnClickListener(v -> activity.finish());

    // 订单流程
    orderTrackingDoor.setOnClickListener(v -> {
      // Later taps reuse the same dialog, but every tap reloads the track data.
      if (orderTrackDialog == null) {
        // 获取布局
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_order_track, null);
        // 初始化列表视图
        RecyclerView trackList = view.findViewById(R.id.track_list);
        // 关键:设置布局管理器
        trackList.setLayoutManager(new LinearLayoutManager(activity));
        // 设置适配器
        orderTrackListAdapter = new OrderTrackListAdapter(activity);
        trackList.setAdapter(orderTrackListAdapter);
        // 初始化弹窗
        orderTrackDialog = new MyDialog(activity, view,
            Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      // 显示弹窗
      orderTrackDialog.show();
      // 加载订单流程
      activity.loadTrackData();
    });

    initRefreshLayout(refreshLayout);
  }

  // 加载数据
  @Override
  public void loadData() {
    // On success the response replaces the order field and setData redraws every view from it.
    new Request<Order>(this, "获取订单信息") {
      @Override
      public void onSuccess(Order order, int httpCode, String message) {
        OrderDetailsActivity.this.order = order;
        setData();
        // After the first success the flag is cleared, so later loads (pull to refresh, a status 6
        // broadcast) build their Options with firstLoad false.
        if (isFirstLoadData()) {
          setFirstLoadData(false);
        }
      }

      @Override
      public Call<Result<Order>> getRequest() {
        Call<Result<Order>> getOrderDetails =
            getTokenService(OrderRtService.class).getDetails(orderId);
        // Registered under TAG_DATA before the Request sends it.
        addRequest(getOrderDetails, TAG_DATA);
        return getOrderDetails;
      }
    }.options(new Options().refreshLayout(refreshLayout)
        .firstLoad(isFirstLoadData()).loadingDialog(getLoadingDialog())).execute();
  }

  private void loadTrackData() {
    // The loading view is shown before the request; mustDo hides it again whether the request
    // succeeded or failed.
    View view = orderTrackDialog.getView().findViewById(R.id.data_loading);
    view.setVisibility(View.VISIBLE);
    new Request<List<OrderTrackResult>>(this, "获取订单流程信息") {
      @Override
      public void onSuccess(List<OrderTrackResult> orderTrackResultList, int httpCode, String message) {
        // The whole track list is replaced on each load.
        orderTrackListAdapter.setData(orderTrackResultList);
        orderTrackListAdapter.notifyDataSetChanged();
      }

      @Override
      public Call<Result<List<OrderTrackResult>>> getRequest() {
        // A new getTrack call is created and registered only when getCloneRequest returns null for
        // TAG_TRACK.
        Call<Result<List<OrderTrackResult>>> getOrderTrack = getCloneRequest(TAG_TRACK);
        if (getOrderTrack == null) {
          getOrderTrack = getTokenService(OrderRtService.class).getTrack(orderId);
          addRequest(getOrderTrack, TAG_TRACK);
        }
        return getOrderTrack;
      }

      @Override
      public void mustDo(boolean success, boolean relogin, String message) {
        // The parent handling runs first; hiding the loading view comes after it.
        super.mustDo(success, relogin, message);
        view.setVisibility(View.GONE);
      }
    }.execute();
  }

  // 设置数据
  private void setData() {
    // 下单时间
    orderTime.setText(order.getTime());

    // 聊天图标, 小程序颜色设置为灰色
    chatDoor.setImageResource(order.getPlatform().equals("wx") ? R.drawable.icon_message_lightgray : R.drawable.icon_message_lightblue);

    // 起送或预约时间
    if (order.getStartTime() != null) {
      // The start-time row is only made visible here and is never hidden again.
      startTimeOut.setVisibility(View.VISIBLE);
      startTime.setText(order.getStartTime());
    }
    // 结束取货或到店时间
    if (order.getEndTime() != null) {
      endTimeOut.setVisibility(View.VISIBLE);
      endTime.setText(order.getEndTime());
    }
    // 订单用户留言
    if (order.getNote() != null) {
      ((View) orderNote.getParent()).setVisibility(View.VISIBLE);
      orderNote.setText(order.getNote());
    }
    // 订单标价
    orderRmb.setText("¥" + df.format(order.getShopRmb()));
    // 订单编号
    orderNumber.setText(order.getNumber());
    // 订单用户昵称
    userName.setText(order.getUsername());
    // 订单用户头像
    if (order.getUserIcon() != null) {
      // Glide shows the loading image until the URL resolves and the error image if it fails; an
      // order with no icon URL gets the default user header.
      Glide.with(this).load(order.getUserIcon()).apply(
          new RequestOptions()
              .placeholder(R.drawable.image_loading)
              .error(R.drawable.icon_image_error)
      ).into(userIcon);
    } else {
      userIcon.setImageResource(R.drawable.icon_user_header_default);
    }
    // 店铺图标
    if (order.getShopIcon() != null) {
      // Same loading scheme as the user icon, with the shop icon as the fallback when no URL is
      // given.
      Glide.with(this).load(order.getShopIcon()).apply(
          new RequestOptions()
              .placeholder(R.drawable.image_loading)
              .error(R.drawable.icon_image_error)
      ).into(shopIcon);
    } else {
      shopIcon.setImageResource(R.drawable.icon_shop_color);
    }

    OrderDetailsActivity activity = this;
    // 点击开始聊天
    chatDoor.setOnClickListener(v -> {
      // Orders from the "wx" platform cannot open a chat, only a toast is shown.
      if (activity.order.getPlatform().equals("wx")) {
        toast("该订单来自小程序，无法接收消息");
      } else {
        // The chat is set up with the order's user as sender ("user") and the shop as receiver
        // ("shop").
        Bundle bundle = new Bundle();
        bundle.putInt("s_id", activity.order.getUserId());
        bundle.putString("s_type", "user");
        bundle.putString("s_name", activity.order.getUsername());
        bundle.putInt("r_id", activity.order.getShopId());
        bundle.putString("r_type", "shop");
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The user icon as currently drawn (possibly still the placeholder) is turned into PNG
        // bytes; PNG is lossless, so the quality value of 100 has no effect.
        ImageTool.drawableToBitmap(activity.userIcon.getDrawable()).compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        bundle.putByteArray("s_icon", outputStream.toByteArray());
        Intent intent = new Intent(activity, ChatActivity.class).putExtras(bundle);
        activity.startActivity(intent);
      }
    });

    // 拨打客户电话
    callDoor.setOnClickListener(v -> {
      if (activity.order.getUserTel() == null) {
        activity.toast("该用户未绑定手机号码");
      } else {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(
            Intent.ACTION_DIAL,
            Uri.parse("tel:" + activity.order.getUserTel()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
      }
    });

    // The goods list is replaced with the order's items and redrawn before the buttons are built.
    adapter.setData(order.getGoodsInfoList());
    adapter.notifyDataSetChanged();
    setOrderOptions();
  }

  // 设置操作选项
  private void setOrderOptions() {
    // Old buttons are removed first so that rebuilding after a status change does not stack
    // duplicates.
    orderOptions.removeAllViews();
    int status = order.getStatus();
    // 判断是否是到店或堂食
    String goodsType = order.getGoodsInfoList().get(0).getType();
    // Type "r" or "t" counts as a shop visit; any other type, or null, is treated as delivery or
    // pickup.
    boolean isShopVisit = "r".equals(goodsType) || "t".equals(goodsType);

    // 状态文本,获取取货方式
    Map<String, String> statusTextMap = OrderStatusTool.getDetailsStatusTextMap(this,
        order.getStatus(), isShopVisit, order.getGetGoodsType() == 0);
    orderStatus.setText(statusTextMap.get("status"));     // 状态名稱
    orderStatusInfo.setText(statusTextMap.get("info"));   // 状态信息

    // Status 1 gets accept and refund, 2 depends on the visit type, 3 gets the exit button, 6 gets
    // a refund without a reason, and 4, 5 and any other value hide the button row.
    if (status == 1) { // 接受订单,拒绝订单
      QMUIRoundButton getOrder = getButton(R.string.get_order, R.color.green, true);
      getOrder.setOnClickListener(v -> updateStatus(2));
      orderOptions.addView(getOrder);
      QMUIRoundButton refund = getButton(R.string.refund, R.color.darkGray, true);
      refund.setOnClickListener(v -> {
        final QMUIDialog.EditTextDialogBuilder dialogBuilder = new QMUIDialog.EditTextDialogBuilder(this);
        dialogBuilder.setTitle("订单退款")
            .setPlaceholder("请输入退款理由(5~50个字符)")
            .setInputType(InputType.TYPE_CLASS_TEXT)
            .addAction("取消", (dialog, index) -> dialog.dismiss())
            .addAction("确定", (dialog, index) -> {
              String reason = dialogBuilder.getEditText().getText().toString();
              // The length is counted in chars and bounded inclusively: 4 chars are rejected and
              // the dialog stays open, 5 to 50 are sent.
              if (reason.length() < 5 || reason.length() > 50) {
                toast("请输入5~50长度以内的字符");
              } else {
                dialog.dismiss();
                refund(reason);
              }
            }).create(R.style.DialogTheme2).show();
      });
      orderOptions.addView(refund);
    } else if (status == 2) { // 到店已到,确认送达
      if (isShopVisit) { // 到店
        if (isFromScan) { // 二维码扫描进来的
          TextView confirmArrive = getButton(R.string.confirm_arrive_shop, R.color.green, true);
          confirmArrive.setOnClickListener(v -> updateStatus(3)); // 确认到店按钮
          orderOptions.addView(confirmArrive);
        } else { // 不是二维码扫描进来的,根据排队结束时间显示确认客户离店按钮
          // Without an end time the exit button is shown at once; with one, it is shown only from
          // that time on.
          if (order.getEndTime() != null) {
            Date now = new Date();
            Date endDate;
            try {
              // The string must match TimeUtil.SDF; if parsing fails the method returns here and
              // skips the refund-reason step below.
              endDate = TimeUtil.SDF.parse(order.getEndTime());
            } catch (ParseException e) {
              e.printStackTrace();
              return;
            }
            // compareTo is zero or positive when now is at or after the end time, for example
            // exactly at the end minute.
            if (now.compareTo(endDate) >= 0)
              orderOptions.addView(getExitButton());
          } else {
            orderOptions.addView(getExitButton());
          }
        }
      } else { // 送货或取货
        // A pickup type of 0 uses the delivery wording and button text; any other value uses the
        // pickup wording.
        String msg = order.getGetGoodsType() == 0 ? "送达" : "取货";
        int btnText = order.getGetGoodsType() == 0 ? R.string.confirm_send_arrive : R.string.confirm_get_goods;
        QMUIRoundButton confirmSend = getButton(btnText, R.color.green, true);
        confirmSend.setOnClickListener(v -> new QMUIDialog.MessageDialogBuilder(this)
            .setTitle("确认" + msg).setMessage("确认已" + msg + "吗？")
            .addAction("取消", (dialog, index) -> dialog.dismiss())
            .addAction("确定", (dialog, index) -> {
              dialog.dismiss();
              // Delivery and pickup both go straight from status 2 to 4 after the confirm dialog.
              updateStatus(4); // 已完成
            }).create(R.style.DialogTheme2).show());
        orderOptions.addView(confirmSend);
      }
    } else if (status == 3) {
      orderOptions.addView(getExitButton()); // 确认客户已离店
    } else if (status == 4) {
      orderOptions.setVisibility(View.GONE);  // 无操作
    } else if (status == 5) {
      orderOptions.setVisibility(View.GONE); // 已取消
    } else if (status == 6) {
      // For status 6 the refund is sent with a null reason, without asking for one.
      QMUIRoundButton refund = getButton(R.string.refund, R.color.darkGray, true);
      refund.setOnClickListener(v -> refund(null));
      orderOptions.addView(refund);
    } else {
      orderOptions.setVisibility(View.GONE);
    }

    // The reason row is shown only for status 6 or 7 with a non-null reason; for other statuses it
    // is hidden.
    if (status == 6 || status == 7) {
      if (order.getReason() != null) {
        refundReason.setText(order.getReason());
        ((View) refundReason.getParent()).setVisibility(View.VISIBLE);
      }
    } else {
      ((View) refundReason.getParent()).setVisibility(View.GONE);
    }
  }

  // 确认客户已离店按钮
  private TextView getExitButton() {
    // The exit button always moves the order to status 4 after confirmation, from status 2 or 3.
    TextView confirmExit = getButton(R.string.confirm_exit_shop, R.color.pinkRed, true);
    confirmExit.setOnClickListener(v -> new QMUIDialog.MessageDialogBuilder(this)
        .setTitle("客户离店").setMessage("确定客户已离店吗？")
        .addAction("取消", (dialog, index) -> dialog.dismiss())
        .addAction("确定", (dialog, index) -> {
          dialog.dismiss();
          updateStatus(4); // 已完成
        }).create(R.style.DialogTheme2).show());
    return confirmExit;
  }

  // 设置 QMUI 圆角按钮
  private QMUIRoundButton getButton(int textRes, int colorRes, boolean solid) {
    // 设置业务按钮
    QMUIRoundButton button = new QMUIRoundButton(this);
    button.setClickable(true);
    button.setText(textRes);
    // 获取背景
    QMUIRoundButtonDrawable background = (QMUIRoundButtonDrawable) button.getBackground();
    // The stroke is cleared first so solid buttons have no border; the hollow branch sets a
    // 2-pixel stroke afterwards.
    background.setStrokeData(0, null);
    // 关闭根据视图大小自动调节圆角
    background.setIsRadiusAdjustBounds(false);
    // 设置圆角弧度
    background.setCornerRadius(QMUIDisplayHelper.dp2px(this, 3));

    // Solid buttons use white text on the given color; hollow ones use the color for the text and
    // the border.
    if (solid) {
      button.setTextColor(getColorByRes(R.color.white)); // 文本颜色
      background.setBgData(ColorStateList.valueOf(getColorByRes(colorRes)));  // 背景颜色
    } else {
      button.setTextColor(getColorByRes(colorRes)); // 文本颜色
      background.setStrokeData(2, ColorStateList.valueOf(getColorByRes(colorRes))); // 边框宽度，边框颜色
    }

    // 设置宽高
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        QMUIDisplayHelper.dp2px(this, 30));
    button.setLayoutParams(params);
    // 设置内边距
    int paddingH = QMUIDisplayHelper.dp2px(this, 12);
    int paddingV = QMUIDisplayHelper.dp2px(this, 6);
    // 12dp horizontal and 6dp vertical padding, converted to pixels for this screen.
    button.setPadding(paddingH, paddingV, paddingH, paddingV);

    return button;
  }

  // 更改订单状态,status 为改变后的状态值,2 为接单,3 为确认到店,4 为已完成
  private void updateStatus(int status) {
    new Request(this, "修改") {
      @Override
      public void onSuccess(Object data, int httpCode, String message) {
        // onSuccess can still see a code other than 200; then only the server message is shown and
        // nothing changes locally.
        if (httpCode == 200) {
          whenOrderChanged();
          // The local order takes the requested status without a reload, and the buttons are
          // rebuilt from it.
          order.setStatus(status);
          setOrderOptions();
        } else {
          toast(message);
        }
      }
      @Override
      public Call<Result> getRequest() {
        Call<Result> call =
            getTokenService(OrderRtService.class).updateStatus(orderId, status);
        addRequest(call, TAG_UPDATE);
        return call;
      }
    }.options(new Options().showLoading().dataNullable()).execute();
  }

  private void whenOrderChanged() {
    // Other screens get the order id and its shop id, so they can refresh their own copies.
    Intent intent = new Intent(BroadAction.getBroadAction(this, "ORDER_CHANGE"));
    intent.putExtra("o_id", orderId);
    intent.putExtra("s_id", order.getShopId());
    sendBroadcast(intent);
  }

  private void onScanSuccess() {
    new Request(this, "发送推送消息") {
      @Override
      public void onSuccess(Object data, int httpCode, String message) {
        // No loading dialog is used; only a code other than 200 is reported to the user.
        if (httpCode != 200) {
          toast(message);
        }
      }
      @Override
      public Call<Result> getRequest() {
        Call<Result> call =
            getTokenService(OrderRtService.class).scanSuccess(orderId);
        addRequest(call, TAG_UPDATE);
        return call;
      }
    }.options(new Options().dataNullable()).execute();
  }

  private void refund(String reason) {
    new Request(this, "退款") {
      @Override
      public void onSuccess(Object data, int httpCode, String message) {
        // On 200 the order becomes status 7 locally and keeps the given reason, which can be null
        // for status 6 refunds.
        if (httpCode == 200) {
          whenOrderChanged();
          order.setReason(reason);
          order.setStatus(7);
          setOrderOptions();
        }
        // The server message is shown on success and on failure.
        toast(message);
      }
      @Override
      public Call<Result> getRequest() {
        Call<Result> call =
            getTokenService(OrderRtService.class).refund(orderId, reason);
        addRequest(call, TAG_REFUND);
        return call;
      }
    }.options(new Options().showLoading().dataNullable()).execute();
  }

  private void orderSubmitWrong() {
    String[] items = new String[]{"订单金额错误", "订单时间错误"};
    new QMUIDialog.MenuDialogBuilder(this)
        .addItems(items, (dialog, which) -> {
          dialog.dismiss();
          // 判断点击的是第几条Item
          switch (which) {
            case 0:
              break;
            case 1:
              break;
          }
        }).create(R.style.DialogTheme2).show();
  }

  // 订单信息广播接收器
  private class OrderReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // The order data arrives as JSON in the "data" extra; a broadcast without it is ignored.
      String json = intent.getStringExtra("data");
      if (json == null) return;

      OrderPush orderChange = new Gson().fromJson(json, OrderPush.class);
      // Broadcasts that arrive before the views are bound or the first load has returned, and
      // those of other orders, are dropped.
      if (orderStatus == null || order == null || orderChange.getId() != orderId) { // 页面没加载成功
        return;
      }
      // Status 6 triggers a full reload through loadData; any other status is copied onto the
      // local order and the buttons are rebuilt.
      if (orderChange.getStatus() == 6) {  // 退款状态
        loadData();
      } else {
        order.setStatus(orderChange.getStatus());
        setOrderOptions();
      }
    }
  }
}
