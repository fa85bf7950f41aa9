/*
 * Shows one shop's orders for one status tab as a paged list and lets the user accept or refund an
 * order from a row. The list request combines the shop id from the host OrderActivity, the tab
 * index from the fragment arguments and the base class's current page. Loading is not automatic:
 * it runs only once the fragment is both started and visible to the user, whichever happens last.
 * Accept and refund each send a request and, on code 200, broadcast an ORDER_CHANGE and set the
 * row's status locally. Rows are also updated from ORDER_STATUS push broadcasts and from results
 * returned by child screens.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.gartebex.app.common.adapter.BaseAdapter;
import com.gartebex.app.common.bean.OrderPush;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.constants.BroadAction;
import com.gartebex.app.common.custom.SpacesItemDecoration;
import com.gartebex.app.common.fragment.BaseListFragment;
import com.gartebex.app.common.other.MyApplication;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.gartebex_shop.activity.OrderActivity;
import com.gartebex.app.gartebex_shop.adapter.OrderListAdapter;
import com.gartebex.app.gartebex_shop.result.OrderResult;
import com.gartebex.app.gartebex_shop.service.OrderRtService;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

import retrofit2.Call;

/**
 * 订单列表Fragment
 */
public class OrderListFragment extends BaseListFragment<OrderResult> {

  /**
   * Request codes matched in onActivityResult; a row changes only when the child screen returns
   * result code 1.
   */
  public static final int CODE_REFUND = 2;
  public static final int CODE_PAY = 3;
  public static final int CODE_DETAILS = 4;

  /**
   * Both the accept and the refund calls are registered under this one tag through addRequest.
   */
  private final String TAG_GET_ORDER = getRandomTag();  // 接单请求标记
  private OrderActivity orderActivity;

  /**
   * Read from the "index" argument in onCreate and sent as a string in every list request;
   * Bundle.getInt yields 0 if the key is absent.
   */
  private int index;  // fragment标记

  private OrderListAdapter adapter;

  @Override
  public void init() {
    // The host must be an OrderActivity or this cast throws; its shop id is used by the list
    // request and by the ORDER_CHANGE broadcast.
    orderActivity = (OrderActivity) getActivity();

    // The action name comes from BroadAction for this context, the same helper whenOrderChanged
    // uses for its own action.
    addReceiver(new OrderReceiver(), BroadAction.getBroadAction(getContext(), "ORDER_STATUS"));  // 接收推送广播
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    index = getArguments().getInt("index");
  }

  @Override
  public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.initView(inflater, container, savedInstanceState);

    // Adds a 10dp gap between rows, converted to pixels for the device's density.
    refreshLoadMoreView.dataList.addItemDecoration(
        new SpacesItemDecoration(QMUIDisplayHelper.dp2px(getContext(), 10)));
  }

  @Override
  public Call<Result<List<OrderResult>>> getDataRequest() {
    // getPage comes from the base class; refreshData resets it first, so a refresh asks for the
    // first page.
    return getTokenService(OrderRtService.class).list(orderActivity.getShopId(), String.valueOf(index), getPage());
  }

  @Override
  public BaseAdapter<OrderResult, ?> getAdapter() {
    // The adapter is kept in a field so the request callbacks and the receiver can update rows;
    // the anonymous subclass routes row button callbacks to this fragment's private methods.
    return (adapter = new OrderListAdapter(this) {

      /**
       * 接受订单
       */
      @Override
      public void getOrder(int position) {
        OrderListFragment.this.getOrder(position);
      }

      /**
       * 退款
       *
       * @param reason 退款理由
       */
      @Override
      public void refund(int position, String reason) {
        OrderListFragment.this.refund(position, reason);
      }
    });
  }

  private void getOrder(int position) {
    // The loading dialog is shown, and a null data payload is allowed because success is judged
    // only by the code.
    new Request(getContext(), "接单") {

      @Override
      public void onSuccess(Object data, int code, String msg) {
        // Only code 200 changes state; any other code still shows the server message.
        if (code == 200) {
          whenOrderChanged(getData(position).getId());

          // Status 2 matches the value sent by updateStatus, so the row shows the change without a
          // reload.
          adapter.getData(position).setStatus(2);
          adapter.notifyDataSetChanged();
        }

        toast(msg);
      }

      @Override
      public Call<Result> getRequest() {
        Call<Result> call = getTokenService(OrderRtService.class).updateStatus(getData(position).getId(), 2);
        addRequest(call, TAG_GET_ORDER);

        return call;
      }

    }.options(new Options().showLoading().dataNullable()).execute();
  }

  private void refund(int position, String reason) {
    new Request(getContext(), "退款") {

      @Override
      public void onSuccess(Object data, int code, String msg) {
        if (code == 200) {
          whenOrderChanged(getData(position).getId());

          // Status 7 is set locally after a successful refund, again without reloading the list.
          adapter.getData(position).setStatus(7);
          adapter.notifyDataSetChanged();
        }

        toast(msg);
      }

      @Override
      public Call<Result> getRequest() {
        Call<Result> call = getTokenService(OrderRtService.class).refund(getData(position).getId(), reason);
        addRequest(call, TAG_GET_ORDER);

        return call;
      }

    }.options(new Options().showLoading().dataNullable()).execute();
  }

  /**
   * The broadcast carries the order id under "o_id" and the shop id under "s_id".
   */
  private void whenOrderChanged(int id) {
    Intent intent = new Intent(BroadAction.getBroadAction(getContext(), "ORDER_CHANGE"));
    intent.putExtra("o_id", id);
    intent.putExtra("s_id", orderActivity.getShopId());
    getContext().sendBroadcast(intent);
  }

  @Override
  public void loadData() {
    // With no logged-in user no request is made and only the empty view is shown.
    if (MyApplication.getInstances().getLoginUser() == null) {
      refreshLoadMoreView.emptyView.setVisibility(View.VISIBLE);
    } else {
      super.loadData();
    }
  }

  @Override
  public boolean loadDataAutomatic() {
    // Turns off the base class's automatic load; onStart and setUserVisibleHint decide when to
    // load.
    return false;
  }

  @Override
  public boolean showDiverDecoration() {
    return false;
  }

  /**
   * Together these flags gate loading: if the visible hint arrives first it is remembered, and
   * onStart does the load.
   */
  private boolean isVisible;
  private boolean isStarted;

  @Override
  public void onStart() {
    super.onStart();

    isStarted = true;

    // onStart refreshes only when no data has been loaded yet, while setUserVisibleHint refreshes
    // every time the page becomes visible while started.
    if (isVisible && isFirstLoadData()) {
      refreshData();
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    isStarted = false;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    isVisible = isVisibleToUser;

    if (isVisible && isStarted) {
      refreshData();
    }
  }

  /**
   * 刷新数据
   */
  private void refreshData() {
    resetPage();

    loadData();
  }

  /**
   * 更新订单状态
   *
   * @param status     订单状态
   */
  private void updateOrderStatus(final int orderId, final int status) {
    // Scans the loaded rows only; an order id not on a loaded page changes nothing, and only the
    // first match is updated.
    if (getData() == null) return;

    // 找到更新的订单
    for (int position = 0; position < getData().size(); position++) {
      if (getData().get(position).getId() == orderId) {
        getData().get(position).setStatus(status);
        adapter.notifyItemChanged(position);
        break;
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Each branch reads the row position from the result intent: a refund result sets status 6, a
    // details result copies the returned status, and a pay result sets status 1.
    if (requestCode == CODE_REFUND && resultCode == 1) {
      int position = data.getIntExtra("position", -1);
      adapter.getData(position).setStatus(6);
      adapter.notifyItemChanged(position);
    } else if (requestCode == CODE_DETAILS && resultCode == 1) {
      int position = data.getIntExtra("position", -1);
      int status = data.getIntExtra("status", -1);
      adapter.getData(position).setStatus(status);
      adapter.notifyItemChanged(position);
    } else if (requestCode == CODE_PAY && resultCode == 1) {
      int position = data.getIntExtra("position", -1);
      adapter.getData(position).setStatus(1);
      adapter.notifyItemChanged(position);
    }
  }

  class OrderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // The push payload is a JSON string under "data", parsed with Gson; a missing extra or a
      // null parse result is ignored.
      String data = intent.getStringExtra("data");
      if (data == null) return;  // 数据为null直接返回

      OrderPush orderPush = new Gson().fromJson(data, OrderPush.class);
      if (orderPush == null) return;

      updateOrderStatus(orderPush.getId(), orderPush.getStatus());
    }
  }
}
