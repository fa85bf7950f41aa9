package com.gartebex.app.common.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.gartebex.app.common.activity.BaseActivity;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.util.Notify;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能:网络请求. Runs the call from {@link #getRequest()} in the background and reports on the
 * main thread: onSuccess for an answer with data (or any answer when data is nullable), onError
 * otherwise or when the server refuses the token (code 403), and mustDo after either.
 *
 * @param <T> type of the answer's data
 */
public abstract class Request<T> {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final Context context;
    private final String name;
    private Options options = new Options();

    public Request(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public abstract Call<Result<T>> getRequest();

    public abstract void onSuccess(T data, int code, String message);

    /**
     * Default handling: the error state of a shown loading view (with retry) or loading dialog,
     * else a toast with the message.
     */
    public void onError(int code, String message) {
        if (options.loadingView != null && options.loadingView.getVisibility() == View.VISIBLE) {
            options.loadingView.error(message, this::execute);
        } else if (options.loadingDialog != null && options.loadingDialog.isShowing()) {
            options.loadingDialog.error(message);
        } else if (context != null) {
            Notify.toast(context, message);
        }
    }

    /**
     * Runs after onSuccess or onError.
     *
     * @param success whether onSuccess ran
     * @param relogin whether the server refused the token
     * @param message the server's or the network's message
     */
    public void mustDo(boolean success, boolean relogin, String message) {
    }

    public Request<T> options(Options options) {
        this.options = options;
        return this;
    }

    public void execute() {
        HANDLER.post(this::showLoading);
        getRequest().enqueue(new Callback<Result<T>>() {
            @Override
            public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
                Result<T> result = response.body();
                if (result == null) {
                    HANDLER.post(() -> finish(call, false, response.code(), "请求失败(" + response.code() + ")", null));
                } else {
                    // A refused token is never an answer to the request itself.
                    boolean success = result.getCode() != 403 && (result.getData() != null || options.dataNullable);
                    HANDLER.post(() -> finish(call, success, result.getCode(), result.getMessage(), result.getData()));
                }
            }

            @Override
            public void onFailure(Call<Result<T>> call, Throwable t) {
                HANDLER.post(() -> finish(call, false, -1, name + "失败，请检查网络连接", null));
            }
        });
    }

    private void showLoading() {
        if (options.showLoading && context instanceof BaseActivity) {
            ((BaseActivity) context).loading("正在" + name);
        }
        if (options.firstLoad && options.loadingView != null) {
            options.loadingView.loading("正在" + name);
        }
        if (options.firstLoad && options.loadingDialog != null) {
            options.loadingDialog.show();
            options.loadingDialog.loading("正在" + name);
        }
    }

    private void finish(Call<Result<T>> call, boolean success, int code, String message, T data) {
        if (call.isCanceled()) {
            return; // its screen is gone, though the answer may have come before
        }
        if (options.showLoading && context instanceof BaseActivity) {
            ((BaseActivity) context).hideTip();
        }
        if (options.refreshLayout != null) {
            if (options.page > 1) {
                options.refreshLayout.finishLoadMore(success);
            } else {
                options.refreshLayout.finishRefresh();
            }
        }
        if (success) {
            if (options.loadingView != null) {
                options.loadingView.show(false);
            }
            if (options.loadingDialog != null && options.loadingDialog.isShowing()) {
                options.loadingDialog.dismiss();
            }
            onSuccess(data, code, message);
        } else {
            onError(code, message);
        }
        mustDo(success, code == 403, message);
    }
}
