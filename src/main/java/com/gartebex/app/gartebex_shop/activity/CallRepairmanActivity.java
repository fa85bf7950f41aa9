/*
 * Shows repairmen near the device in a pull-to-refresh list. Once location permission is granted,
 * a Baidu LocationClient is started; its listener stores latitude and longitude, stops the client
 * and triggers a refresh. The refresh resets the page and calls loadData, which sends the stored
 * coordinates to RepairmanService.callRepairman and fills the adapter. Each row shows the
 * repairman's icon, name, star rating and address, and its phone icon opens the dialer with that
 * repairman's number.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.gartebex.app.common.activity.BaseActivity;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.common.util.PermissionTool;
import com.gartebex.app.common.util.StatusBarUtil;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.bean.Repairman;
import com.gartebex.app.gartebex_shop.service.RepairmanService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CallRepairmanActivity extends BaseActivity {
  @BindView(R.id.go_back)
  ImageView goBack;
  @BindView(R.id.header_title)
  TextView headerTitle;
  @BindView(R.id.sort_xinyongdu)
  LinearLayout sortXinyongdu;
  @BindView(R.id.sort_distance)
  LinearLayout sortDistance;
  @BindView(R.id.repairman_list)
  RecyclerView repairmanList;
  @BindView(R.id.refresh_layout)
  SmartRefreshLayout refreshLayout;

  /**
   * Created in initView; onSuccess replaces or appends to its list.
   */
  private RepairmanListAdapter adapter;

  /**
   * Created only after permission is granted, so it stays null if permission is denied; onDestroy
   * checks for that.
   */
  private LocationClient mLocationClient = null;
  private MyLocationListener myListener = new MyLocationListener();

  /**
   * These start at 0.00 and are sent as they are if loadData runs before a fix arrives, for
   * example when the user pulls to refresh after denying permission.
   */
  private double latitude = 0.00;
  private double longitude = 0.00;

  /**
   * A random tag under which the data call is registered with addRequest.
   */
  private final String TAG_DATA = getRandomTag();

  @Override
  public void init() {
    // If permission is denied, only a toast is shown and no location request starts, so the list
    // loads only on a manual refresh.
    PermissionTool.requestPermission(this, new PermissionTool.PermissionQuestListener() {
      @Override
      public void onGranted() {
        initBaiduLocation();
      }

      @Override
      public void onDenied(List<String> deniedPermissions) {
        toast("\u6743\u9650\u4e0d\u8db3\uff0c\u65e0\u6cd5\u83b7\u53d6\u5f53\u524d\u4f4d\u7f6e\u4fe1\u606f");
      }

      @Override
      public String onAlwaysDeniedData() {
        return "\u6211\u4eec\u9700\u8981\u83b7\u5f97\u4f4d\u7f6e\u6743\u9650\uff0c\u662f\u5426\u524d\u5f80\u8bbe\u7f6e\uff1f";
      }
    }, Permission.Group.LOCATION);
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    StatusBarUtil.setBackWhiteFontBlack(this);

    // A vertical linear layout, one repairman per row.
    repairmanList.setLayoutManager(new LinearLayoutManager(this));

    adapter = new RepairmanListAdapter();
    repairmanList.setAdapter(adapter);

    goBack.setOnClickListener(v -> finish());
    headerTitle.setText(R.string.call_repairman);

    sortXinyongdu.setOnClickListener(v -> {
    });
    sortDistance.setOnClickListener(v -> {
    });

    // Resetting the page first makes the next onSuccess see page 1 and replace the list, rather
    // than append to it.
    refreshLayout.setOnRefreshListener(refreshLayout -> {
      resetPage();
      loadData();
    });
    // Load-more calls loadData without resetting the page; onSuccess turns it off after page 1.
    refreshLayout.setOnLoadMoreListener(refreshLayout -> loadData());
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_call_repairman;
  }

  /**百度定位**/
  private void initBaiduLocation() {
    // Uses the application context rather than the activity.
    mLocationClient = new LocationClient(getApplicationContext()); //声明LocationClient类
    mLocationClient.registerLocationListener(myListener); //注册监听函数
    LocationClientOption option = new LocationClientOption();
    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置为高精度，低功耗低精度，仅设备
    option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型
    /*WGS84	返回WGS84国际标准经纬度坐标
    GCJ02	返回国测局经纬度坐标系
    BD09	返回百度墨卡托坐标系*/
    option.setScanSpan(0);//可选，设置发起定位请求的时间间隔，单位毫秒
    option.setOpenGps(true);//可选，设置是否使用gps
    option.setLocationNotify(true);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
    option.setIgnoreKillProcess(false);//可选，设置是否在stop的时候杀死定位SDK的独立进程
    option.SetIgnoreCacheException(false);//可选，设置是否忽略缓存异常
    option.setWifiCacheTimeOut(5 * 60 * 1000);//可选，设置WiFi缓存超时时间，单位毫秒
    //可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
    option.setEnableSimulateGps(false);
    // The options take effect only if set before start.
    mLocationClient.setLocOption(option);
    // Starting is asynchronous; the position arrives later in MyLocationListener.
    mLocationClient.start();
  }

  public class MyLocationListener extends BDAbstractLocationListener {
    @Override
    public void onReceiveLocation(BDLocation location) {
      // The coordinates are written to the activity fields that getRequest reads.
      latitude = location.getLatitude();    //获取纬度信息
      longitude = location.getLongitude();    //获取经度信息
      // Stopped after the first fix, so later fixes do not trigger repeated refreshes.
      mLocationClient.stop();
      // Fires the refresh listener, which resets the page and loads data with the coordinates just
      // stored.
      refreshLayout.autoRefresh();
    }
  }

  @Override
  protected void onDestroy() {
    // The check is needed because the client is null when permission was never granted.
    if (mLocationClient != null) {
      mLocationClient.stop();
    }
    super.onDestroy();
  }

  @Override
  public boolean loadDataAutomatic() {
    // Returns false; instead, loading is driven by the refresh that the location listener
    // triggers.
    return false;
  }

  @Override
  public void loadData() {
    // The options hand the refresh layout and the current page to Request along with this
    // callback.
    new Request<List<Repairman>>(this, "\u83b7\u53d6\u6570\u636e") {
      @Override
      public void onSuccess(List<Repairman> data, int code, String message) {
        // Page 1 replaces the whole list. The call is not paged, so page 1 is all there is and
        // load-more stays off (it would only repeat the same call).
        if (getPage() == 1) {
          // Keeps the response list itself, so later appends go into that same list object.
          adapter.setData(data);
          adapter.notifyDataSetChanged();
          refreshLayout.setEnableLoadMore(false);
        } else if (data.size() > 0) {
          // Appends to the list set on page 1; an empty page leaves the list unchanged.
          adapter.getData().addAll(data);
          adapter.notifyDataSetChanged();
        }
      }

      @Override
      public Call<Result<List<Repairman>>> getRequest() {
        Call<Result<List<Repairman>>> call = getTokenService(RepairmanService.class)
                .callRepairman(latitude, longitude);
        // Registered under TAG_DATA, the tag this activity created for its data call.
        addRequest(call, TAG_DATA);
        return call;
      }
    }
            .options(new Options()
                    .refreshLayout(refreshLayout)
                    .page(getPage()))
            .execute();
  }


  class RepairmanListAdapter extends RecyclerView.Adapter<RepairmanListAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until the first response arrives.
     */
    private List<Repairman> data = new ArrayList<>();

    public List<Repairman> getData() {
      return data;
    }

    public void setData(List<Repairman> data) {
      // Stores the caller's list without copying it, so getData().addAll changes the list that was
      // passed in.
      this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // Inflated without attaching, because the RecyclerView adds the row itself.
      View view = getLayoutInflater().inflate(R.layout.repairman_list_item, parent, false);
      return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      Repairman repairman = data.get(position);
      // Shows a placeholder drawable while the icon loads and a default header image if loading
      // fails.
      Glide.with(CallRepairmanActivity.this)
              .load(repairman.getIcon())
              .apply(new RequestOptions()
                      .placeholder(R.drawable.image_loading) // 预加载
                      .error(R.drawable.icon_user_header_default)) // 出错
              .into(holder.icon);
      holder.name.setText(repairman.getName());
      holder.serviceQuality.setRating(repairman.getStar());
      holder.address.setText(repairman.getAddress());

      // The number is captured for each bind, so a recycled row's listener dials the number of the
      // repairman now shown, not the previous one.
      final String tel = repairman.getTel();
      holder.tel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
          Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
          // NEW_TASK is set on the intent before starting the dialer.
          dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(dialIntent);
        }
      });
    }

    @Override
    public int getItemCount() {
      return data.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
      ImageView icon;
      TextView name;
      SimpleRatingBar serviceQuality;
      TextView address;
      ImageView tel;

      /**
       * Each row's child views are looked up once, when the holder is created, and then reused on
       * every bind.
       */
      public ViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.repairman_icon);
        name = itemView.findViewById(R.id.repairman_name);
        serviceQuality = itemView.findViewById(R.id.repairman_service_quality);
        address = itemView.findViewById(R.id.repairman_address);
        tel = itemView.findViewById(R.id.repairman_tel);
      }
    }
  }
}
