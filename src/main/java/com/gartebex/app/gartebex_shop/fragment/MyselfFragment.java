/*
 * Renders the shop user's own page. initView wires each row to open another activity, and loadData
 * fetches ShopUserInfoResult through UserService, with the refresh layout driving pull-to-refresh.
 * updateUserInfo stores the returned user and profile in MyApplication and fills the name, credit,
 * coin, balance and icon views. It sends the user to login when the server's token differs from
 * this device's push registration id. Returning from the profile screen reloads application data
 * and refreshes either the icon or the name, chosen by result code.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.gartebex.app.gartebex_shop.activity.HelpAndSuggestActivity;
import com.gartebex.app.gartebex_shop.activity.LoginActivity;
import com.gartebex.app.gartebex_shop.activity.SettingsActivity;
import com.gartebex.app.gartebex_shop.activity.ShopActivity;
import com.gartebex.app.gartebex_shop.activity.SonAccountActivity;
import com.gartebex.app.gartebex_shop.result.ShopUserInfoResult;
import com.gartebex.app.gartebex_shop.service.UserService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.message.PushAgent;

import retrofit2.Call;

public class MyselfFragment extends BaseFragment {
    /**
     * Request codes for startActivityForResult. RESULT_PROFILE (12) is the only code
     * onActivityResult reacts to, and SETTINGS (11) tags the settings launch.
     */
    public static final int RESULT_PROFILE = 12;
    public static final int SETTINGS = 11;
    public static final int SUCCESS = 10;

    /**
     * Tag under which the user-info call is registered with addRequest, created once when the
     * fragment instance is built.
     */
    private final String TAG_DATA = getRandomTag();
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.setup_door)
    ImageView setupDoor;
    @BindView(R.id.son_account_door)
    LinearLayout sonAccountDoor;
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
    @BindView(R.id.connect_manager_door)
    LinearLayout connectManagerDoor;
    @BindView(R.id.feedback_door)
    LinearLayout feedbackDoor;
    /**
     * Host activity, captured in init; the cast requires a ShopActivity host.
     */
    private ShopActivity activity;

    @Override
    public void init() {
        activity = (ShopActivity) getActivity();
        AuthTool.init(AuthTool.Type.SHOP);
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pull-to-refresh re-runs loadData, and the Options built there hand the same layout to
        // the request.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData());
        // Settings and both profile rows use startActivityForResult, so their results come back to
        // onActivityResult. The other rows start activities without expecting a result.
        setupDoor.setOnClickListener(v -> startActivityForResult(new Intent(activity, SettingsActivity.class), SETTINGS));
        userCoinDoor.setOnClickListener(v -> startActivity(new Intent(getActivity(), CoinActivity.class)));
        userBalanceDoor.setOnClickListener(v -> startActivity(new Intent(getActivity(), BalanceActivity.class)));
        sonAccountDoor.setOnClickListener(v -> startActivity(new Intent(activity, SonAccountActivity.class)));
        profileDoorTop.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), ProfileActivity.class), RESULT_PROFILE));
        profileDoorBottom.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), ProfileActivity.class), RESULT_PROFILE));
        myReferrerDoor.setOnClickListener(v -> startActivity(new Intent(getActivity(), MyShareActivity.class)));
        // Opens the dialer in a new task with a fixed number filled in; ACTION_DIAL does not place
        // the call itself.
        connectManagerDoor.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:02800000000"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
        feedbackDoor.setOnClickListener(v -> startActivity(new Intent(activity, HelpAndSuggestActivity.class)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_PROFILE) {
            // Called before either branch below reads the icon or user name from MyApplication.
            MyApplication.getInstances().loadData();
            // Result code 1 refreshes only the icon and 2 only the user name; any other code
            // changes no view.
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

    /**
     * Unlike the load in updateUserInfo, this one sets DiskCacheStrategy.ALL, so Glide caches both
     * the source data and the decoded result on disk.
     */
    private void loadUserIcon(String icon) {
        Glide.with(getContext())
                .load(icon)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.image_loading)
                        .error(R.drawable.icon_user_header_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(userIcon);
    }

    @Override
    public void loadData() {
        // The anonymous Request supplies the call in getRequest and receives the parsed result in
        // onSuccess. execute starts it with the refresh layout attached through Options.
        new Request<ShopUserInfoResult>(getContext(), "获取数据") {
            @Override
            public void onSuccess(ShopUserInfoResult result, int code, String message) {
                updateUserInfo(result);
            }

            @Override
            public Call<Result<ShopUserInfoResult>> getRequest() {
                // Built with the token service and a null argument, and registered under TAG_DATA
                // before being returned.
                Call<Result<ShopUserInfoResult>> request = getTokenService(UserService.class).getUserInfo(null);
                addRequest(request, TAG_DATA);
                return request;
            }
        }.options(new Options().refreshLayout(refreshLayout)).execute();
    }

    private void updateUserInfo(ShopUserInfoResult result) {
        User user = result.getUser();
        UserProfile userProfile = result.getProfile();
        // The fresh user and profile replace those held by MyApplication before any view is
        // filled.
        MyApplication.getInstances().setUser(user);
        MyApplication.getInstances().setUserProfile(userProfile);
        userName.setText(user.getUsername());
        userCredit.setText(String.valueOf(result.getCredit()));
        userCoin.setText(String.valueOf(result.getCoin()));
        float balance = result.getBalance();
        // A zero balance shows as the layout's "0.00"; 12.5f is shown as "12.5".
        if (balance != 0) {
            userBalance.setText(String.valueOf(balance));
        } else {
            userBalance.setText("0.00");
        }
        // A null icon URL shows the default header image directly. A non-null URL that fails to
        // load falls back to the same image through error().
        if (userProfile.getIcon() != null) {
            Glide.with(getContext())
                    .load(userProfile.getIcon())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.image_loading)
                            .error(R.drawable.icon_user_header_default))
                    .into(userIcon);
        } else {
            userIcon.setImageResource(R.drawable.icon_user_header_default);
        }

        // The account's push token no longer matches this device: log out
        if (result.getToken() != null) {
            // A null token skips the check. Otherwise a mismatch clears user data, broadcasts the
            // LOGOUT action and opens LoginActivity with token_time_out set to true.
            if (!result.getToken().equals(PushAgent.getInstance(getContext()).getRegistrationId())) {
                MyApplication.getInstances().clearUserData();
                activity.sendBroadcast(new Intent(BroadAction.getBroadAction(getContext(), "LOGOUT")));
                startActivity(new Intent(activity, LoginActivity.class).putExtra("token_time_out", true));
            }
        }
    }

    @Override
    public int getContentViewId() {
        // Layout for this fragment's view; every @BindView id above must be present in it.
        return R.layout.fragment_myself;
    }
}
