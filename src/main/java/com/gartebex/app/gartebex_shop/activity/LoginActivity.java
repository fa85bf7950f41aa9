/*
 * Sign-in screen. init stores the device UUID. initView sets up the register and forgot-password
 * links, input checks that lead to doLogin, a press-and-hold control that shows the password, and
 * notice dialogs driven by intent extras. A successful login runs whenSuccess, which keeps the
 * user, profile and token in MyApplication and its DaoSession. getUserInfo then asks the
 * token-backed service for the account type and opens the matching screen. That second request is
 * only made after the token has been stored.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gartebex.app.common.activity.BaseActivity;
import com.gartebex.app.common.activity.PasswordActivity;
import com.gartebex.app.common.activity.RegisterActivity;
import com.gartebex.app.common.bean.LoginResult;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.entity.Token;
import com.gartebex.app.common.entity.User;
import com.gartebex.app.common.entity.UserProfile;
import com.gartebex.app.common.other.MyApplication;
import com.gartebex.app.common.service.UserService;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.common.util.DeviceUuidUtil;
import com.gartebex.app.common.util.DialogUtil;
import com.gartebex.app.common.util.StatusBarUtil;
import com.gartebex.app.gartebex_shop.R;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * LoginActivity
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.username_edit)
    EditText usernameEdit;
    @BindView(R.id.password_edit)
    EditText passwordEdit;
    @BindView(R.id.submit_door)
    Button submitDoor;
    @BindView(R.id.register_door)
    TextView registerDoor;
    @BindView(R.id.forget_password_door)
    TextView forgetPasswordDoor;
    @BindView(R.id.see_password)
    ImageView seePassword;

    /**
     * Each of the two requests gets its own tag, so the login call and the type lookup are
     * registered separately.
     */
    private final String TAG_LOGIN = getRandomTag();
    private final String TAG_DATA = getRandomTag();

    /**
     * Set in init and later read while building the login form, where it is sent as the uuid
     * field.
     */
    private String uuid;

    /**
     * Intent extra key. When it is true on launch, a dialog tells the user they were signed out by
     * a login on another device. A missing extra counts as false.
     */
    public static final String ANOTHER_DEVICE = "another_device";

    @Override
    public void init() {
        // 获取设备的uuid
        uuid = new DeviceUuidUtil(this).getDeviceUuid().toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.transparencyBar(this, R.color.blue);

        LoginActivity activity = this;

        registerDoor.setOnClickListener(view -> activity.startActivity(new Intent(activity, RegisterActivity.class)));

        submitDoor.setOnClickListener(view -> {
            // 用户名
            String username = usernameEdit.getText().toString();
            // Checks run in order, so an empty username is reported first. The username is only
            // tested for being empty; whitespace counts and nothing is trimmed.
            if (username.length() == 0) {
                toast(R.string.username_required);
                return;
            }
            // 密码
            String password = passwordEdit.getText().toString();
            if (password.length() == 0) {
                toast(R.string.password_required);
                return;
            }
            // The bounds are inclusive: 7 characters fail, and 8 up to 20 pass.
            if (password.length() < 8 || password.length() > 20) {
                toast("请输入长度8~20位的密码");
                return;
            }

            doLogin(username, password);
        });

        // ACTION_DOWN reveals the password and ACTION_UP masks it again, so it is only visible
        // while the icon is held. Returning true claims the gesture, which makes the later
        // ACTION_UP reach this listener.
        seePassword.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // 显示密码
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                seePassword.setImageResource(R.drawable.icon_login_eye_opened);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 隐藏密码
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                seePassword.setImageResource(R.drawable.icon_login_eye_closed);
            }
            return true;
        });

        forgetPasswordDoor.setOnClickListener(view -> activity.startActivity(new Intent(activity, PasswordActivity.class)));

        // The two extras are checked separately, so if both are true, two dialogs are shown.
        if (getIntent().getBooleanExtra(ANOTHER_DEVICE, false)) {
            DialogUtil.info(this, "下线提示", "您的账号在另一设备登录，您被迫下线").show();
        }
        if (getIntent().getBooleanExtra("token_time_out", false)) {
            DialogUtil.info(this, "身份信息已过期,请重新登录").show();
        }
    }

    /* 执行登录, async */
    private void doLogin(String username, String password) {
        new Request<LoginResult>(this, "登录") {

            @Override
            public void onSuccess(LoginResult loginResult, int actionCode, String message) {
                whenSuccess(loginResult);
            }

            @Override
            public void onError(int code, String message) {
                // The base handling runs first, and then the same credentials message is shown
                // whatever the error code is.
                super.onError(code, message);
                error("登录失败，请检查用户名或密码");
            }

            @Override
            public Call<Result<LoginResult>> getRequest() {
                //手机型号
                String model = Build.MODEL;
                //手机品牌名
                String brand = Build.BRAND;

                // The login form carries the credentials, the push registration id, the device
                // model and brand, the stored uuid, and a fixed platform value of "1".
                Map<String, String> map = new HashMap<>();
                map.put("username", username);
                map.put("password", password);
                map.put("device_token", PushAgent.getInstance(LoginActivity.this).getRegistrationId());
                map.put("model", model);
                map.put("brand", brand);
                map.put("uuid", uuid);
                map.put("platform", "1");
                // Uses the plain service, because no token exists before login. The next request
                // uses getTokenService.
                Call<Result<LoginResult>> request = getService(UserService.class).login(map);
                addRequest(request, TAG_LOGIN);
                return request;
            }
        }.options(new Options().showLoading()).execute();
    }

    private void whenSuccess(LoginResult loginResult) {
        MyApplication instances = MyApplication.getInstances();
        User user = loginResult.getUser();
        UserProfile userProfile = loginResult.getUserProfile();
        Token token = loginResult.getToken();

        // With a fixed id of 1, insertOrReplace overwrites the same stored row on each login
        // instead of adding a new one. The user keeps the id that came from the server.
        userProfile.setId(1L);
        token.setId(1L);

        //添加数据库
        instances.setUser(user);
        instances.setUserProfile(userProfile);
        instances.getDaoSession().getUserDao().insertOrReplace(user);
        instances.getDaoSession().getUserProfileDao().insertOrReplace(userProfile);
        instances.getDaoSession().getTokenDao().insertOrReplace(token);

        // Runs only after the token row is written, so the type lookup comes after the token has
        // been stored.
        getUserInfo();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        new Request<String>(this, "获取用户信息") {
            @Override
            public void onSuccess(String type, int actionCode, String message) {
                // A null type opens ApplyTypeActivity, "shop" opens ShopActivity, and "repairman"
                // opens RepairmanActivity. Any other value shows an error and leaves this screen
                // open, because finish is not called.
                if (type == null) {
                    startActivity(new Intent(LoginActivity.this, ApplyTypeActivity.class));
                    finish();
                } else if (type.equals("shop")) {
                    startActivity(new Intent(LoginActivity.this, ShopActivity.class));
                    finish();
                } else if (type.equals("repairman")) {
                    startActivity(new Intent(LoginActivity.this, RepairmanActivity.class));
                    finish();
                } else {
                    error("获取用户信息失败，请稍后再试");
                }
            }

            @Override
            public Call<Result<String>> getRequest() {
                // Fully qualified because the imported UserService is a different class, the one
                // used for login.
                Call<Result<String>> request = getTokenService(com.gartebex.app.gartebex_shop.service.UserService.class).getType();
                addRequest(request, TAG_DATA);
                return request;
            }
        }.options(new Options().showLoading().dataNullable()).execute();
    }
}
