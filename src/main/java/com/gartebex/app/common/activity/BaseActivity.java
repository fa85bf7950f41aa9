/*
 * Shared base for the app's screens. It keeps network calls under string tags and broadcast
 * receivers in a list, and onDestroy cancels or unregisters each of them, so calls do not reach a
 * destroyed screen and receivers are not leaked. Message dialogs go through one tip slot, where a
 * new tip dismisses the one before it. A separate loading dialog is built on first use. A page
 * counter, paired with initRefreshLayout, supports paged lists: pull-down resets it to 1, and the
 * loader moves it on with toNextPage.
 */
package com.gartebex.app.common.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.gartebex.app.common.custom.LoadingDialog;
import com.gartebex.app.common.custom.LoadingView;
import com.gartebex.app.common.tool.RequestTool;
import com.gartebex.app.common.util.DialogUtil;
import com.gartebex.app.common.util.Notify;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import butterknife.ButterKnife;
import retrofit2.Call;

/**
 * 功能:Activity基类. onCreate sets the layout (when getLayoutId() is not 0) and binds it, then
 * runs init(), initView() and, when loadDataAutomatic(), loadData(). The back key goes to
 * onKeyBack(), which finishes when beforeFinish() allows it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Maps each tag to the latest call stored under it; a second call under the same tag replaces
     * the first, and only the latest is cancelled in onDestroy.
     */
    private final Map<String, Call<?>> requests = new HashMap<>();
    /**
     * Receivers registered through addReceiver, in order; each is unregistered in onDestroy.
     */
    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    private Dialog tipDialog;
    private LoadingDialog loadingDialog;
    /**
     * Starts at 1 and only changes through resetPage and toNextPage; nothing in this class moves
     * it on after a load.
     */
    private int page = 1;
    /**
     * Never read or cleared by this class itself; it stays true until a subclass calls
     * setFirstLoadData(false).
     */
    private boolean firstLoadData = true;

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass that returns 0 gets neither a content view nor view binding, so it must build
        // its views itself.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            ButterKnife.bind(this);
        }
        // init runs before initView, so work done in init (such as registering receivers) exists
        // before any view is set up.
        init();
        initView(savedInstanceState);
        // The loading dialog is shown before loadData starts, so the first load always runs with
        // the dialog on screen.
        if (needLoadingPreview()) {
            getLoadingDialog().show();
        }
        if (loadDataAutomatic()) {
            loadData();
        }
    }

    public void init() {
    }

    public boolean loadDataAutomatic() {
        return true;
    }

    public void loadData() {
    }

    /**
     * Whether the loading dialog covers the screen until the first load ends.
     */
    public boolean needLoadingPreview() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the framework's default back handling does not also
        // finish the activity; onBackPressed sends other back paths to the same onKeyBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onKeyBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        onKeyBack();
    }

    public void onKeyBack() {
        if (beforeFinish()) {
            finish();
        }
    }

    /**
     * @return whether the back key may finish the activity
     */
    public boolean beforeFinish() {
        return true;
    }

    public String getRandomTag() {
        // Each call gives a new random UUID string, so a field set from it gives every activity
        // instance its own tag.
        return UUID.randomUUID().toString();
    }

    public <S> S getTokenService(Class<S> service) {
        // getTokenService and getService differ only in the boolean passed to RequestTool.create.
        return RequestTool.create(service, true);
    }

    public <S> S getService(Class<S> service) {
        return RequestTool.create(service, false);
    }

    /**
     * Keeps the call under the tag, so it can be cloned later and is cancelled with the activity.
     */
    public void addRequest(Call<?> call, String tag) {
        // The replaced call is dropped from the map, so it will no longer be cancelled when the
        // activity is destroyed.
        requests.put(tag, call);
    }

    /**
     * @return a fresh copy of the call kept under the tag, or null
     */
    @SuppressWarnings("unchecked")
    public <R> Call<R> getCloneRequest(String tag) {
        Call<?> call = requests.get(tag);
        // A Retrofit call can run only once, so the clone gives a fresh, unrun call for the same
        // request, for example to retry it.
        return call == null ? null : (Call<R>) call.clone();
    }

    public void addReceiver(BroadcastReceiver receiver, String action) {
        // Each receiver listens for this single action until onDestroy unregisters it.
        registerReceiver(receiver, new IntentFilter(action));
        receivers.add(receiver);
    }

    public void toast(String message) {
        Notify.toast(this, message);
    }

    public void toast(@StringRes int message) {
        toast(getString(message));
    }

    public void success(String message, DialogInterface.OnDismissListener... onDismiss) {
        // success and error give the dialog a title; info shows the message without one.
        showTip(DialogUtil.info(this, "成功", message), onDismiss);
    }

    public void info(String message, DialogInterface.OnDismissListener... onDismiss) {
        showTip(DialogUtil.info(this, message), onDismiss);
    }

    public void error(String message, DialogInterface.OnDismissListener... onDismiss) {
        showTip(DialogUtil.info(this, "错误", message), onDismiss);
    }

    @SuppressWarnings("deprecation")
    public void loading(String message, DialogInterface.OnDismissListener... onDismiss) {
        // ProgressDialog is deprecated in the framework, which is why the method suppresses the
        // warning.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(message);
        showTip(dialog, onDismiss);
    }

    public void loading(@StringRes int message, DialogInterface.OnDismissListener... onDismiss) {
        loading(getString(message), onDismiss);
    }

    /**
     * The tip dialog replaces any tip still shown.
     */
    private void showTip(Dialog dialog, DialogInterface.OnDismissListener... onDismiss) {
        // Dismissing the old tip fires that tip's own dismiss listeners before the new tip takes
        // its slot.
        hideTip();
        // The varargs array is empty when no listener is passed, and then dismissal does nothing
        // extra.
        dialog.setOnDismissListener(d -> {
            for (DialogInterface.OnDismissListener listener : onDismiss) {
                listener.onDismiss(d);
            }
        });
        // The dialog is kept even when it is not shown, so getTipDialog and hideTip still see it.
        tipDialog = dialog;
        // No dialog is shown while the activity is finishing, because its window is about to go
        // away.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    public void hideTip() {
        // A dismissed tip stays referenced; this only dismisses one that is still on screen.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    public Dialog getTipDialog() {
        return tipDialog;
    }

    /**
     * The dialog that covers the screen while loading: retry loads again, cancel and back finish.
     */
    public LoadingDialog getLoadingDialog() {
        // Built once and then reused. onDestroy checks for null, so a screen that never asks for
        // it never creates it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this) {
                @Override
                public LoadingView.Config getConfig() {
                    return new LoadingView.Config() {
                        @Override
                        public void onCancel() {
                            finish();
                        }

                        @Override
                        public void onRetry() {
                            // Retry runs loadData again with the current page number.
                            loadData();
                        }

                        @Override
                        public void onBack() {
                            finish();
                        }
                    };
                }
            };
        }
        return loadingDialog;
    }

    public int getColorByRes(@ColorRes int color) {
        // ContextCompat resolves the colour the same way on old and new API levels.
        return ContextCompat.getColor(this, color);
    }

    public void startAct(Intent intent) {
        startActivity(intent);
    }

    /**
     * Pull-down reloads from the first page; load-more loads the current page.
     */
    public void initRefreshLayout(SmartRefreshLayout layout) {
        layout.setOnRefreshListener(refreshLayout -> {
            // The page is reset before the load, so the reload asks for page 1.
            resetPage();
            loadData();
        });
        // Load-more does not move the page on; unless the loader called toNextPage after the
        // previous page arrived, the same page is requested again.
        layout.setOnLoadMoreListener(refreshLayout -> loadData());
    }

    public int getPage() {
        return page;
    }

    public void resetPage() {
        page = 1;
    }

    public void toNextPage() {
        page++;
    }

    public boolean isFirstPage() {
        return page == 1;
    }

    public boolean isFirstLoadData() {
        return firstLoadData;
    }

    public void setFirstLoadData(boolean firstLoadData) {
        this.firstLoadData = firstLoadData;
    }

    @Override
    protected void onDestroy() {
        // Every kept call is cancelled so its callback does not run against a destroyed activity.
        for (Call<?> call : requests.values()) {
            call.cancel();
        }
        for (BroadcastReceiver receiver : receivers) {
            unregisterReceiver(receiver);
        }
        // Both dialogs are dismissed before super.onDestroy, so their windows do not outlive the
        // activity.
        hideTip();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
