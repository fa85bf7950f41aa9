/*
 * Shows a shop's settings menu inside ShopSettingsActivity and sends each row tap somewhere.
 * Several rows push a fragment through the activity's addFragment, while the password,
 * data-analysis and Wi-Fi rows start activities that carry the shop id. init reads the application
 * status and password flag from the activity's intent extras. initView then uses applyStatus to
 * choose the status label's text and colour and whether the submission row is enabled. hasPassword
 * goes to the password screen and is refreshed from that screen's result, and changeApplyStatus
 * switches the label to the processing state.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gartebex.app.common.fragment.BaseHeaderBarFragment;
import com.gartebex.app.common.util.UrlTool;
import com.gartebex.app.common.util.WebViewTool;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.DataAnalyzeActivity;
import com.gartebex.app.gartebex_shop.activity.ShopPasswordSettingsActivity;
import com.gartebex.app.gartebex_shop.activity.ShopSettingsActivity;
import com.gartebex.app.gartebex_shop.activity.WifiActivity;

public class ShopSettingsFragment extends BaseHeaderBarFragment {
    @BindView(R.id.base_settings_door)
    LinearLayout baseSettingsDoor;
    @BindView(R.id.room_settings_door)
    LinearLayout roomSettingsDoor;
    @BindView(R.id.tea_seat_settings_door)
    LinearLayout teaSeatSettingsDoor;
    @BindView(R.id.goods_settings_door)
    LinearLayout goodsSettingsDoor;
    @BindView(R.id.coupon_settings_door)
    LinearLayout couponSettingsDoor;
    @BindView(R.id.password_settings_door)
    LinearLayout passwordSettingsDoor;
    @BindView(R.id.apply_submit_door)
    LinearLayout applySubmitDoor;
    @BindView(R.id.shop_logout_door)
    LinearLayout shopLogoutDoor;
    @BindView(R.id.user_evaluate_door)
    LinearLayout userEvaluateDoor;
    @BindView(R.id.data_analyze_door)
    LinearLayout dataAnalyzeDoor;
    @BindView(R.id.apply_status)
    TextView applyStatusText;
    @BindView(R.id.generalize_door)
    LinearLayout generalizeDoor;
    @BindView(R.id.wifi_door)
    LinearLayout wifiDoor;

    /**
     * Application state taken from the "apply_status" extra, 0 when absent; initView handles 0 to
     * 3, and the submission row uses 2 to choose between the info and submit screens.
     */
    private int applyStatus;
    /**
     * Passed to the password screen on each launch and overwritten by its result, so the next
     * launch reflects any change made there.
     */
    private boolean hasPassword;

    private ShopSettingsActivity activity;

    @Override
    public void init() {
        // The cast requires this fragment to be hosted by ShopSettingsActivity; addFragment and
        // getShopId are called on this reference.
        activity = (ShopSettingsActivity) getActivity();
        applyStatus = activity.getIntent().getIntExtra("apply_status", 0);
        hasPassword = activity.getIntent().getBooleanExtra("has_password", false);
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);

        // Only statuses 0 and 1 disable the submission row, so 2, 3 and any other value leave it
        // tappable. A value outside 0 to 3 matches no case and leaves the label as the layout
        // defines it.
        switch (applyStatus) {
            case 0:
                applyStatusText.setText(R.string.wait_process);
                applyStatusText.setTextColor(getColorByRes(R.color.lightGray));
                applySubmitDoor.setEnabled(false);
                break;
            case 1:
                applyStatusText.setText(R.string.processing);
                applyStatusText.setTextColor(getColorByRes(R.color.yellow));
                applySubmitDoor.setEnabled(false);
                break;
            case 2:
                applyStatusText.setText(R.string.has_applied);
                applyStatusText.setTextColor(getColorByRes(R.color.blue));
                break;
            case 3:
                applyStatusText.setText(R.string.apply_error);
                applyStatusText.setTextColor(getColorByRes(R.color.pinkRed));
                break;
        }

        baseSettingsDoor.setOnClickListener(view ->
                activity.addFragment(new ShopBaseSettingsFragment()));

        roomSettingsDoor.setOnClickListener(view ->
                activity.addFragment(new RoomSettingsFragment()));

        teaSeatSettingsDoor.setOnClickListener(view ->
                activity.addFragment(new TeaSeatSettingsFragment()));

        goodsSettingsDoor.setOnClickListener(view ->
                activity.addFragment(new GoodsSettingsFragment()));

        couponSettingsDoor.setOnClickListener(view ->
                activity.addFragment(new CouponSettingsFragment()));

        //密码设置
        passwordSettingsDoor.setOnClickListener(view -> {
            // Request code 1 must match the check in onActivityResult, otherwise the returned
            // password state is ignored.
            Intent intent = new Intent(activity, ShopPasswordSettingsActivity.class);
            intent.putExtra("s_id", activity.getShopId());
            intent.putExtra("has_password", hasPassword);
            startActivityForResult(intent, 1);
        });

        //申请提交
        applySubmitDoor.setOnClickListener(view -> {
            // With status 2 (applied), the row shows the submitted information. Every other status
            // opens the submission form, although statuses 0 and 1 disable the row first.
            if (applyStatus == 2) {
                activity.addFragment(new ApplyInfoFragment());
            } else {
                activity.addFragment(new ApplySubmitFragment());
            }
        });

        //商铺退出
        shopLogoutDoor.setOnClickListener(view ->
                WebViewTool.open(activity, UrlTool.getUrl("h5", "shop", "logout"), WebViewTool.OPTION.MENU_DISABLED));

        //用户评价
        userEvaluateDoor.setOnClickListener(view ->
                activity.addFragment(new ShopEvaluationFragment()));

        dataAnalyzeDoor.setOnClickListener(view ->
                startActivity(new Intent(activity, DataAnalyzeActivity.class)
                        .putExtra("s_id", activity.getShopId())));

        //WIFI
        wifiDoor.setOnClickListener(view -> {
            // Unlike the data-analysis row, which builds its intent from the activity, this one
            // uses getContext(); both open with the same shop id extra.
            Intent intent = new Intent(getContext(), WifiActivity.class);
            intent.putExtra("s_id", activity.getShopId());
            startActivity(intent);
        });

        //开发推广
        generalizeDoor.setOnClickListener(view -> toast("暂未开发"));
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_shop_settings;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.shop_settings;
    }

    /**
     * Gives the label the same text and colour as status 1 and disables the submission row, but it
     * does not change the applyStatus field. The submission row's click handler still branches on
     * the old value.
     */
    public void changeApplyStatus() {
        applyStatusText.setText(R.string.processing);
        applyStatusText.setTextColor(getColorByRes(R.color.yellow));
        applySubmitDoor.setEnabled(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hasn't the password screen returned? Only request code 1 together with result code 1
        // updates hasPassword, and a missing extra counts as false.
        if (requestCode == 1 && resultCode == 1) {
            //设置密码
            hasPassword = data.getBooleanExtra("has_password", false);
        }
    }
}
