/*
 * Launch dispatcher with no layout of its own. init starts a version check, and loadData runs only
 * from the callbacks that report no update. loadData looks for a stored token. With none it opens
 * LoginActivity; with one it asks the server for the account type while a retryable loading dialog
 * is shown, and then opens the matching screen and finishes. The back key needs two presses within
 * two seconds to close the app.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.gartebex.app.common.activity.BaseActivity;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.custom.LoadingDialog;
import com.gartebex.app.common.custom.LoadingView;
import com.gartebex.app.common.entity.Token;
import com.gartebex.app.common.other.MyApplication;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.common.util.VersionTool;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.service.UserService;

import java.util.List;

import retrofit2.Call;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {
    /**
     * Set by the first back press. The handler below resets it after a delay.
     */
    private boolean isExit = false;
    // 双击退出的等待时间结束后重置退出标记
    private Handler handler = new Handler(msg -> {
        isExit = false;
        return true;
    });
    private LoadingDialog loadingDialog;

    private final String TAG_DATA = getRandomTag();

    @Override
    public void init() {
        // The first callback loads when no update is reported. The second loads only when there is
        // neither an update nor a forced one. So when an update exists, loadData is not called
        // from here.
        new VersionTool(this, hasUpdate -> {
            if (!hasUpdate)
                loadData();
        }, (hasUpdate, isForced) -> {
            if (!hasUpdate && !isForced)
                loadData();
        }).checkNewVersion();
    }

    @Override
    public int getLayoutId() {
        // Returns 0, so this screen has no layout of its own.
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public boolean loadDataAutomatic() {
        // Returns false, so loading starts from the version-check callbacks in init.
        return false;
    }

    @Override
    public void loadData() {
        List<Token> tokens = MyApplication.getInstances().getDaoSession().getTokenDao()
                .queryBuilder()
                .list();

        // Any stored token counts. It is not checked here; the server request decides what comes
        // next.
        if (tokens.size() > 0) {
            getUserApplyStatus();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserApplyStatus() {
        // The dialog is made once and reused, so each retry shows the same dialog instead of
        // creating a new one.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this) {
                @Override
                public LoadingView.Config getConfig() {
                    return new LoadingView.Config() {

                        @Override
                        public void onCancel() {
                            // Cancel and back both close the activity, leaving the app.
                            finish();
                        }

                        @Override
                        public void onRetry() {
                            // Retry runs the whole method again: it shows the dialog and sends a
                            // new request under the same tag.
                            getUserApplyStatus();
                        }

                        @Override
                        public void onBack() {
                            finish();
                        }
                    };
                }
            };
        }
        loadingDialog.show();

        new Request<String>(this, "获取用户信息") {

            @Override
            public void onSuccess(String type, int actionCode, String message) {
                goActivityByType(type);
            }

            @Override
            public Call<Result<String>> getRequest() {
                Call<Result<String>> request = getTokenService(UserService.class).getType();
                addRequest(request, TAG_DATA);
                return request;
            }
        }.options(new Options().loadingDialog(loadingDialog).dataNullable()).execute();
    }

    /* 根据申请的页面跳转到不同的activity */
    private void goActivityByType(String type) {
        // A null type goes to ApplyTypeActivity. Unlike LoginActivity, any unknown type here falls
        // back to LoginActivity instead of showing an error.
        if (type == null) {
            startActivity(new Intent(MainActivity.this, ApplyTypeActivity.class));
        } else {
            switch (type) {
                case "shop":
                    startActivity(new Intent(MainActivity.this, ShopActivity.class));
                    break;
                case "repairman":
                    startActivity(new Intent(MainActivity.this, RepairmanActivity.class));
                    break;
                default:
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    break;
            }
        }
        // The dialog is dismissed before finish, so its window is not left attached to an activity
        // that is closing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        finish();
    }

    @Override
    public void onKeyBack() {
        exit();
    }

    /* 退出 */
    private void exit() {
        // The first press sets the flag, shows a toast and schedules a reset after 2000 ms. For
        // example, presses at 0 s and 1.5 s close the activity, while presses at 0 s and 2.5 s
        // just show the toast twice.
        if (!isExit) {
            isExit = true;
            toast(getString(R.string.exit_app_info));
            handler.sendEmptyMessageDelayed(0, 2000L);
        } else {
            finish();
        }
    }
}
