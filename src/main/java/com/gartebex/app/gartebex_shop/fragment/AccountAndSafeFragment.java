/*
 * Runs the account-and-security settings page: phone number, WeChat binding, login devices, login
 * and payment passwords, an account deletion web page, and logout. init caches the phone number
 * from the user profile and sets up the UMeng share API used for third-party authorization.
 * loadData fetches the security info into result, and setData fills the labels from it; the two
 * password rows ignore taps until that has happened. For WeChat, a tap records the row's label in
 * currentTextView, and every later step of the bind or unbind dialogs switches on that label.
 * Logout asks the server first and clears local state only on success.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gartebex.app.common.activity.PasswordActivity;
import com.gartebex.app.common.activity.PasswordPayActivity;
import com.gartebex.app.common.activity.PhoneResetActivity;
import com.gartebex.app.common.bean.Auth;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.bean.SafeResult;
import com.gartebex.app.common.constants.BroadAction;
import com.gartebex.app.common.fragment.BaseFragment;
import com.gartebex.app.common.fragment.LoginDeviceFragment;
import com.gartebex.app.common.other.MyApplication;
import com.gartebex.app.common.service.AuthService;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.common.util.AuthTool;
import com.gartebex.app.common.util.UrlTool;
import com.gartebex.app.common.util.WebViewTool;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.LoginActivity;
import com.gartebex.app.gartebex_shop.activity.SettingsActivity;
import com.gartebex.app.gartebex_shop.service.UserService;
import com.gartebex.app.gartebex_shop.tool.MessageConfigTool;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class AccountAndSafeFragment extends BaseFragment {
    @BindView(R.id.user_tel_door)
    LinearLayout userTelDoor;
    @BindView(R.id.user_wechat_door)
    LinearLayout userWeChatDoor;
    @BindView(R.id.login_device_door)
    LinearLayout loginDeviceDoor;
    @BindView(R.id.password_door)
    LinearLayout passwordDoor;
    @BindView(R.id.password_pay_door)
    LinearLayout passwordPayDoor;
    @BindView(R.id.account_logout_door)
    LinearLayout accountLogoutDoor;
    @BindView(R.id.account_exit_door)
    LinearLayout accountExitDoor;
    @BindView(R.id.text_user_tel)
    TextView textUserTel;
    @BindView(R.id.text_user_wechat)
    TextView textUserWeChat;
    @BindView(R.id.text_user_password)
    TextView textUserPassword;
    @BindView(R.id.text_user_password_pay)
    TextView textUserPasswordPay;

    /**
     * Request code for the phone reset screen; onActivityResult matches it together with
     * RESULT_CODE_SUCCESS.
     */
    private final int REQUEST_CODE_TEL = 1;
    /**
     * Each request kind gets its own tag when registered through addRequest.
     */
    private final String TAG_DATA = getRandomTag();
    private final String TAG_BIND = getRandomTag();
    private final String TAG_UNBIND = getRandomTag();
    private final String TAG_LOGOUT = getRandomTag();

    private SettingsActivity activity;

    /**
     * Equals Activity.RESULT_FIRST_USER, not RESULT_OK (-1), so only a result code of 1 updates
     * the phone number.
     */
    public static final int RESULT_CODE_SUCCESS = 1;

    /**
     * Label of the auth row last tapped. getAuthType, getAuthTypeStr and getShareMediaType switch
     * on its id, and only the WeChat row sets it.
     */
    private TextView currentTextView;
    private UMShareAPI umShareAPI;

    private String tel;
    /**
     * Null until loadData succeeds.
     */
    private SafeResult result;

    @Override
    public void init() {
        activity = (SettingsActivity) getActivity();

        // Shown at once by initView; setData may later replace the label with the server's number.
        tel = MyApplication.getInstances().getUserProfile().getTel();

        UMShareConfig shareConfig = new UMShareConfig();
        // Asks UMeng to authorize before fetching user info, so getPlatformInfo in requestAuthBind
        // goes through authorization first.
        shareConfig.isNeedAuthOnGetUserInfo(true);
        UMConfigure.init(getContext(), "", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        umShareAPI = UMShareAPI.get(getContext());
        umShareAPI.setShareConfig(shareConfig);

        AuthTool.init(AuthTool.Type.SHOP);
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the title on the host activity directly, since this fragment has no header bar of
        // its own.
        activity.setHeaderTitle(R.string.account_and_safe);

        if (tel != null) {
            textUserTel.setText(tel);
        }

        userTelDoor.setOnClickListener(v -> {
            Intent intent = new Intent(activity, PhoneResetActivity.class);
            if (tel != null) {
                intent.putExtra("tel", tel);
            }
            startActivityForResult(intent, REQUEST_CODE_TEL);
        });

        userWeChatDoor.setOnClickListener(v -> {
            // Must be recorded before the dialog, because showAuthDialog and the helpers it
            // reaches all read it.
            currentTextView = textUserWeChat;
            showAuthDialog();
        });

        passwordDoor.setOnClickListener(v -> {
            // A tap before the security info has loaded does nothing; the extra tells the password
            // screen whether a password already exists.
            if (result == null) {
                return;
            }
            startActivity(new Intent(activity, PasswordActivity.class).putExtra("has_password", result.isHasPassword()));
        });

        loginDeviceDoor.setOnClickListener(v -> activity.addFragment(new LoginDeviceFragment()));

        accountLogoutDoor.setOnClickListener(v -> WebViewTool.open(activity, UrlTool.getUrl("h5", "user", "logout"), WebViewTool.OPTION.MENU_DISABLED));

        passwordPayDoor.setOnClickListener(v -> {
            if (result == null) {
                return;
            }
            // Uses the same extra key as the login password row but carries the payment-password
            // flag.
            startActivity(new Intent(activity, PasswordPayActivity.class).putExtra("has_password", result.isHasPasswordPay()));
        });

        accountExitDoor.setOnClickListener(v -> new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("退出账号")
                .setMessage("确定要退出账号吗？您的店铺将停止接单")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    logout();
                })
                .create(R.style.DialogTheme2)
                .show());
    }

    public void logout() {
        new Request<String>(getContext(), "正在退出") {
            @Override
            public Call<Result<String>> getRequest() {
                // This is the shop package's UserService, not the common one used in loadData.
                Call<Result<String>> call = getTokenService(UserService.class).logout();
                addRequest(call, TAG_LOGOUT);
                return call;
            }

            @Override
            public void onSuccess(String data, int ret, String msg) {
                // Only ret 200 ends the session; any other code toasts the server message and
                // leaves the user logged in.
                if (ret == 200) {
                    // Data is a comma-separated list of shop ids, e.g. "12,34" removes message
                    // config for shops 12 and 34; no data removes none. Blank or non-numeric
                    // entries fail Long.valueOf and are skipped.
                    String[] shops = data == null ? new String[0] : data.split(",");
                    for (String shopId : shops) {
                        try {
                            long id = Long.valueOf(shopId);
                            MessageConfigTool.deleteShop(AccountAndSafeFragment.this.getContext(), id);
                        } catch (Exception e) {
                            // skip entries that are not valid shop ids
                        }
                    }

                    // Local user data is cleared first, then a LOGOUT broadcast built for this
                    // context is sent, the login screen is opened and the settings activity
                    // finishes.
                    MyApplication.getInstances().clearUserData();
                    activity.sendBroadcast(new Intent(BroadAction.getBroadAction(AccountAndSafeFragment.this.getContext(), "LOGOUT")));
                    startActivity(new Intent(activity, LoginActivity.class));
                    activity.finish();
                } else {
                    toast(msg);
                }
            }
        }.options(new Options().showLoading().dataNullable()).execute();
    }

    @Override
    public void loadData() {
        new Request<SafeResult>(getContext(), "获取数据") {
            @Override
            public Call<Result<SafeResult>> getRequest() {
                Call<Result<SafeResult>> call = getTokenService(com.gartebex.app.common.service.UserService.class).getSafeInfo();
                addRequest(call, TAG_DATA);
                return call;
            }

            @Override
            public void onSuccess(SafeResult data, int ret, String msg) {
                // Stored before setData, which reads it. The password door clicks read it too and
                // do nothing while it is null.
                AccountAndSafeFragment.this.result = data;
                setData();
            }
        }.execute();
    }

    private void setData() {
        // The server's number replaces the cached one only when it is present.
        if (result.getTel() != null) {
            textUserTel.setText(result.getTel());
        }

        // Only "wx" entries are used and other types are ignored; if several appear, the last one
        // sets the label.
        for (Auth auth : result.getAuthList()) {
            switch (auth.getType()) {
                case "wx":
                    textUserWeChat.setText(auth.getName());
                    break;
            }
        }

        String password = null;
        // A label is overwritten with "not set" only when the flag is false; when it is true, the
        // layout text stays.
        if (!result.isHasPassword()) {
            password = getString(R.string.not_setting);
        }
        if (password != null) {
            textUserPassword.setText(password);
        }

        String passwordPay = null;
        if (!result.isHasPasswordPay()) {
            passwordPay = getString(R.string.not_setting);
        }
        if (passwordPay != null) {
            textUserPasswordPay.setText(passwordPay);
        }
    }

    private void showAuthDialog() {
        // Bind state is inferred from the label text: anything other than the "not bound" string
        // counts as bound. For example, a label showing a name leads to the unbind menu item.
        boolean bind = !currentTextView.getText().toString().equals(getString(R.string.not_bind));
        // A single item, so the click handler ignores index.
        String[] items = new String[]{bind ? "解除绑定" : "添加绑定"};

        new QMUIDialog.MenuDialogBuilder(getActivity())
                .addItems(items, (dialog, index) -> {
                    dialog.dismiss();
                    if (!bind) {
                        requestAuthBind();
                    } else {
                        // The label's current text is used as the account name shown in the
                        // confirm dialog.
                        cancelAuthBind(currentTextView.getText().toString());
                    }
                })
                .create(R.style.DialogTheme2)
                .show();
    }

    private void requestAuthBind() {
        SHARE_MEDIA shareMediaType = getShareMediaType();
        // Null for rows with no mapped platform, and then nothing happens.
        if (shareMediaType == null) {
            return;
        }

        UMAuthListener umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Builds the bind request from UMeng's "uid" and "name" values plus the auth type
                // of the current row.
                Map<String, String> params = new HashMap<>();
                params.put("type", getAuthType());
                params.put("uid", map.get("uid"));
                String username = map.get("name");
                params.put("username", username);

                new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setTitle("添加绑定")
                        .setMessage("确定要将此账号与" + getAuthTypeStr() + "\"" + username + "\"绑定吗？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();

                                // The bind is posted only after the user confirms the account
                                // shown.
                                postBindRequest(params);
                            }
                        })
                        .create(R.style.DialogTheme2)
                        .show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                toast("授权失败：" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                toast("您取消了授权");
            }
        };

        // Starts the platform authorization; the listener above receives the result or the error.
        umShareAPI.getPlatformInfo(activity, shareMediaType, umAuthListener);
    }

    /**
     * Yields null for any row other than WeChat, and that null would then be concatenated into the
     * dialog text.
     */
    private String getAuthTypeStr() {
        switch (currentTextView.getId()) {
            case R.id.text_user_wechat:
                return getString(R.string.wechat_number);
            default:
                return null;
        }
    }

    private String getAuthType() {
        switch (currentTextView.getId()) {
            case R.id.text_user_wechat:
                return "wx";
            default:
                return null;
        }
    }

    private SHARE_MEDIA getShareMediaType() {
        switch (currentTextView.getId()) {
            case R.id.text_user_wechat:
                return SHARE_MEDIA.WEIXIN;
            default:
                return null;
        }
    }

    private void cancelAuthBind(String username) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("取消绑定")
                .setMessage("确定要取消此账号与" + getAuthTypeStr() + "\"" + username + "\"的绑定吗？")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();

                    postCancelBindRequest();
                })
                .create(R.style.DialogTheme2)
                .show();
    }

    private void postBindRequest(Map<String, String> map) {
        new Request(getContext(), "绑定") {
            @Override
            public Call<Result> getRequest() {
                Call<Result> call = getTokenService(AuthService.class).add(map);
                addRequest(call, TAG_BIND);
                return call;
            }

            @Override
            public void onSuccess(Object data, int ret, String msg) {
                if (ret == 200) {
                    // Showing the new name makes showAuthDialog offer unbind on the next tap.
                    textUserWeChat.setText(map.get("username"));
                }
                // The server message is toasted whether or not the bind succeeded.
                toast(msg);
            }
        }.options(new Options().showLoading().dataNullable()).execute();
    }

    private void postCancelBindRequest() {
        // No request is sent when the current row maps to no auth type.
        String type = getAuthType();
        if (type == null) {
            return;
        }

        new Request(getContext(), "解绑") {
            @Override
            public Call<Result> getRequest() {
                Call<Result> call = getTokenService(AuthService.class).delete(type);
                addRequest(call, TAG_UNBIND);
                return call;
            }

            @Override
            public void onSuccess(Object data, int ret, String msg) {
                if (ret == 200) {
                    // Resetting the label to "not bound" makes the next tap offer binding again.
                    currentTextView.setText(R.string.not_bind);
                }
                toast(msg);
            }
        }.options(new Options().showLoading().dataNullable()).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The number is read from the result intent only when both the request code and the result
        // code match. It is also written into the profile so later reads see it.
        if (requestCode == REQUEST_CODE_TEL && resultCode == RESULT_CODE_SUCCESS) {
            tel = data.getStringExtra("tel");
            MyApplication.getInstances().getUserProfile().setTel(tel);
            textUserTel.setText(tel);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_account_and_safe;
    }
}
