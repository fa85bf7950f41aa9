/*
 * Shows the repairman's own profile page. On view creation and on pull-to-refresh it fetches the
 * shop user info, caches the user and profile in MyApplication, and fills in the name, credit,
 * icon, application status and order-taking switch. Toggling the switch opens a confirmation
 * dialog. Cancelling flips the switch back at once; confirming sends the new state through
 * RepairmanService, and a non-200 reply puts the switch back. Every change the code makes to the
 * switch detaches the listener first, so it never reopens the dialog. The other rows open the
 * settings, profile, coin, balance, share, apply and feedback screens, or the dialer.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartebex.app.common.activity.BalanceActivity;
import com.gartebex.app.common.activity.CoinActivity;
import com.gartebex.app.common.activity.MyShareActivity;
import com.gartebex.app.common.activity.ProfileActivity;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.constants.BroadAction;
import com.gartebex.app.common.entity.User;
import com.gartebex.app.common.entity.UserProfile;
import com.gartebex.app.common.fragment.BaseFragment;
import com.gartebex.app.common.other.MyApplication;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.common.util.AuthTool;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.ApplyActivity;
import com.gartebex.app.gartebex_shop.activity.HelpAndSuggestActivity;
import com.gartebex.app.gartebex_shop.activity.LoginActivity;
import com.gartebex.app.gartebex_shop.activity.RepairmanActivity;
import com.gartebex.app.gartebex_shop.activity.SettingsActivity;
import com.gartebex.app.gartebex_shop.result.ShopUserInfoResult;
import com.gartebex.app.gartebex_shop.service.RepairmanService;
import com.gartebex.app.gartebex_shop.service.UserService;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import retrofit2.Call;

/**
 * 修理工界面
 */
public class RepairmanFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.setup_door)
    ImageView setupDoor;
    @BindView(R.id.get_order_door)
    LinearLayout getOrderDoor;
    @BindView(R.id.get_order_switch)
    Switch getOrderSwitch;
    @BindView(R.id.profile_door_top)
    ConstraintLayout profileDoorTop;
    @BindView(R.id.profile_door_bottom)
    LinearLayout profileDoorBottom;
    @BindView(R.id.my_referrer_door)
    LinearLayout myReferrerDoor;
    @BindView(R.id.user_icon)
    ImageView userIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_credit_out)
    LinearLayout userCreditOut;
    @BindView(R.id.user_credit)
    TextView userCredit;
    @BindView(R.id.user_coin_door)
    LinearLayout userCoinDoor;
    @BindView(R.id.user_coin)
    TextView userCoin;
    @BindView(R.id.user_balance_door)
    LinearLayout userBalanceDoor;
    @BindView(R.id.user_balance)
    TextView userBalance;
    @BindView(R.id.apply_door)
    LinearLayout applyDoor;
    @BindView(R.id.apply_status)
    TextView applyStatus;
    @BindView(R.id.connect_manager_door)
    LinearLayout connectManagerDoor;
    @BindView(R.id.feedback_door)
    LinearLayout feedbackDoor;

    /**
     * Host activity, cast in init, so this fragment only works inside RepairmanActivity; any other
     * host throws ClassCastException. It is used as the Context for intents and to send the logout
     * broadcast.
     */
    private RepairmanActivity activity;
    /**
     * Tags under which each request's Call is registered through addRequest: one for the info
     * fetch, one for the status update. Each fragment instance gets its own pair from
     * getRandomTag.
     */
    private final String TAG_DATA = getRandomTag();
    private final String TAG_UPDATE_ORDER_STATUS = getRandomTag();

    /**
     * Request codes for startActivityForResult; of these, only RESULT_PROFILE is checked in
     * onActivityResult here.
     */
    public static final int SETTINGS = 11;
    public static final int RESULT_PROFILE = 12;
    public static final int SUCCESS = 10;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_myself_repairman;
    }

    /**
     * Casts the host activity and sets up the Umeng common SDK with logging off, the Umeng share
     * API, and AuthTool in SHOP mode.
     */
    @Override
    public void init() {
        activity = (RepairmanActivity) getActivity();
        UMConfigure.init(getContext(), "", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(false);
        UMShareAPI.get(getContext());
        AuthTool.init(AuthTool.Type.SHOP);
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pull-to-refresh reruns the same fetch that onViewCreated starts.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData());
        setupDoor.setOnClickListener(v -> startActivityForResult(new Intent(activity, SettingsActivity.class), SETTINGS));
        userCoinDoor.setOnClickListener(v -> startActivity(new Intent(getActivity(), CoinActivity.class)));
        userBalanceDoor.setOnClickListener(v -> startActivity(new Intent(getActivity(), BalanceActivity.class)));
        // Tapping anywhere on the row clicks the switch, which toggles it and so triggers
        // onCheckedChanged and its dialog.
        getOrderDoor.setOnClickListener(v -> getOrderSwitch.performClick());
        // Both profile entries use RESULT_PROFILE so that onActivityResult can refresh the name or
        // icon on return.
        profileDoorTop.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), ProfileActivity.class), RESULT_PROFILE));
        profileDoorBottom.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), ProfileActivity.class), RESULT_PROFILE));
        myReferrerDoor.setOnClickListener(v -> startActivity(new Intent(getActivity(), MyShareActivity.class)));
        applyDoor.setOnClickListener(v -> startActivity(new Intent(activity, ApplyActivity.class).putExtra("type", "repairman")));
        // ACTION_DIAL only fills in the number in the dialer; the user still has to place the
        // call.
        connectManagerDoor.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01234567890"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
        feedbackDoor.setOnClickListener(v -> startActivity(new Intent(activity, HelpAndSuggestActivity.class)));
    }

    /**
     * Maps the server's application status to the UI. Code 2 hides the apply row, shows the
     * order-taking row and returns without touching the status text. Every other code hides the
     * order-taking row. Code 0 shows wait_process in black, 1 shows processing in yellow, and 3
     * shows apply_error in red and rebinds the apply row's click. An unlisted code such as 5 keeps
     * desc at -1, so the old text stays, but the color resets to black.
     */
    private void setApplyStatus(int code) {
        int desc = -1;
        int color = R.color.black;
        if (code == 2) {
            applyDoor.setVisibility(View.GONE);
            getOrderDoor.setVisibility(View.VISIBLE);
            return;
        } else {
            getOrderDoor.setVisibility(View.GONE);
        }
        switch (code) {
            case 0:
                desc = R.string.wait_process;
                break;
            case 1:
                desc = R.string.processing;
                color = R.color.yellow;
                break;
            case 3:
                desc = R.string.apply_error;
                color = R.color.red;
                applyDoor.setOnClickListener(v -> startActivity(new Intent(activity, ApplyActivity.class).putExtra("type", "repairman")));
                break;
        }
        if (desc != -1) {
            applyStatus.setText(desc);
        }
        applyStatus.setTextColor(getColorByRes(color));
    }

    /**
     * Order-taking states, both as sent to the server and as read from getOrderStatus;
     * setGetOrderStatus maps them onto the switch.
     */
    public static final int STATUS_NOT_GET_ORDER = 0;
    public static final int STATUS_GETTING_ORDER = 1;

    /**
     * Values other than the two constants leave the switch unchanged. The listener is detached
     * during setChecked, so a sync from the server or a revert does not open the confirmation
     * dialog.
     */
    private void setGetOrderStatus(int status) {
        getOrderSwitch.setOnCheckedChangeListener(null);
        switch (status) {
            case STATUS_NOT_GET_ORDER:
                getOrderSwitch.setChecked(false);
                break;
            case STATUS_GETTING_ORDER:
                getOrderSwitch.setChecked(true);
                break;
        }
        getOrderSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Fires only for user toggles, because every place the code sets the switch detaches this
     * listener first. When it runs, the switch already shows the new state. Cancel flips it back
     * with the listener detached; Confirm passes isChecked to updateGetOrderStatus, which may
     * still revert it on failure.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The title reads start or stop taking orders, depending on the new state, and is reused
        // in the question text.
        String title = isChecked ? "开始接单" : "停止接单";
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(title)
                .setMessage("是否" + title + "？")
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                    getOrderSwitch.setOnCheckedChangeListener(null);
                    getOrderSwitch.setChecked(!isChecked);
                    getOrderSwitch.setOnCheckedChangeListener(this);
                })
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    updateGetOrderStatus(isChecked);
                })
                .create(R.style.DialogTheme2)
                .show();
    }

    /**
     * Starts the first fetch each time the view is created; pull-to-refresh calls the same method.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    /**
     * Only RESULT_PROFILE is handled. The app-wide data is reloaded, then resultCode 1 reloads the
     * icon and 2 resets the name, both from MyApplication's cached values. Any other result code
     * changes nothing on screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_PROFILE) {
            MyApplication.getInstances().loadData();
            switch (resultCode) {
                case 1:
                    loadUserIcon(MyApplication.getInstances().getUserProfile().getIcon());
                    break;
                case 2:
                    userName.setText(MyApplication.getInstances().getLoginUser().getUsername());
                    break;
            }
        }
    }

    @Override
    public void loadData() {
        // The refresh layout is handed to Request through Options, and onSuccess passes the parsed
        // result straight to updateUserInfo.
        new Request<ShopUserInfoResult>(getContext(), "获取数据") {

            @Override
            public void onSuccess(ShopUserInfoResult data, int code, String message) {
                updateUserInfo(data);
            }

            @Override
            public Call<Result<ShopUserInfoResult>> getRequest() {
                // Builds the token-authenticated call with the "repair" argument and registers it
                // under TAG_DATA before returning it to Request.
                Call<Result<ShopUserInfoResult>> call = getTokenService(UserService.class).getUserInfo("repair");
                addRequest(call, TAG_DATA);
                return call;
            }
        }.options(new Options().refreshLayout(refreshLayout)).execute();
    }

    /**
     * Sends the chosen order-taking state: true maps to STATUS_GETTING_ORDER and false to
     * STATUS_NOT_GET_ORDER, both here and in the revert below.
     */
    private void updateGetOrderStatus(boolean isOrdering) {
        // A raw Request is used here; the payload is never read, only code and message.
        new Request(getContext(), "修改") {
            @Override
            public void onSuccess(Object data, int code, String message) {
                // Any code other than 200 moves the switch back to its old state and shows the
                // server message.
                if (code == 200) {
                    // On success only a toast is shown, since the switch already shows the
                    // confirmed state.
                    toast(isOrdering ? "已开始接单" : "已停止接单");
                } else {
                    // Reverts to the opposite of the requested state. For example, a failed
                    // request to start taking orders sets STATUS_NOT_GET_ORDER and unchecks the
                    // switch without reopening the dialog.
                    setGetOrderStatus(isOrdering ? STATUS_NOT_GET_ORDER : STATUS_GETTING_ORDER);
                    toast(message);
                }
            }

            @Override
            public Call<Result> getRequest() {
                // Registered under TAG_UPDATE_ORDER_STATUS, separate from the info fetch.
                Call<Result> call = getTokenService(RepairmanService.class).updateGetOrderStatus("1", isOrdering ? STATUS_GETTING_ORDER : STATUS_NOT_GET_ORDER);
                addRequest(call, TAG_UPDATE_ORDER_STATUS);
                return call;
            }
        }.options(new Options().showLoading().dataNullable()).execute();
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo(ShopUserInfoResult info) {
        // Caches the user and profile in MyApplication before filling the views, so the later
        // reads in onActivityResult see these values.
        User user = info.getUser();
        UserProfile profile = info.getProfile();
        MyApplication.getInstances().setUser(user);
        MyApplication.getInstances().setUserProfile(profile);
        userName.setText(user.getUsername());
        userCredit.setText(String.valueOf(info.getCredit()));
        // A null icon URL shows the default header directly; a URL that fails to load ends at the
        // same image through Glide's error drawable.
        if (profile.getIcon() != null) {
            loadUserIcon(profile.getIcon());
        } else {
            userIcon.setImageResource(R.drawable.icon_user_header_default);
        }
        // Both the application status and the order status come from this response, so both rows
        // are refreshed on every fetch.
        setApplyStatus(info.getApplyStatus());
        setGetOrderStatus(info.getOrderStatus());
        // If the server returns a token that differs from this device's Umeng push registration
        // id, local user data is cleared, a LOGOUT broadcast is sent, and LoginActivity opens with
        // token_time_out set. A null token skips this check.
        if (info.getToken() != null &&
                !info.getToken().equals(PushAgent.getInstance(getContext()).getRegistrationId())) {
            MyApplication.getInstances().clearUserData();
            activity.sendBroadcast(new Intent(BroadAction.getBroadAction(getContext(), "LOGOUT")));
            startActivity(new Intent(activity, LoginActivity.class).putExtra("token_time_out", true));
        }
    }

    /**
     * Loads the URL into the avatar view, showing image_loading while it loads and the default
     * header on error.
     */
    private void loadUserIcon(String url) {
        Glide.with(getContext())
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.image_loading)
                        .error(R.drawable.icon_user_header_default))
                .into(userIcon);
    }
}
