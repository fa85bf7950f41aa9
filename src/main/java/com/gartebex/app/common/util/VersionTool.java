/*
 * Asks the server for the latest app version and shows an update dialog when it differs from the
 * installed one. checkNewVersion sends the installed version name and reports whether there is an
 * update through OnCheckedListener. It then shows either the dialog or, if show() was called
 * first, an "up to date" toast. OnFinishListener hears the outcome when the user answers the
 * dialog or when the request fails. show() must be called before checkNewVersion to have any
 * effect.
 */
package com.gartebex.app.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.entity.Version;
import com.gartebex.app.common.service.AppService;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.common.tool.RequestTool;

import retrofit2.Call;

/**
 * 版本检查
 */
public class VersionTool {

    private final Context context;
    private OnCheckedListener onCheckedListener;
    private OnFinishListener onFinishListener;
    /**
     * Set only by show(); while false, an up-to-date result produces no message.
     */
    private boolean show = false;

    /**
     * @param onChecked 检查完成: 是否有新版本
     * @param onFinish  更新弹窗关闭或检查失败: 是否去更新(取消或失败时为false)、是否强制更新
     */
    public VersionTool(Context context, OnCheckedListener onChecked, OnFinishListener onFinish) {
        this.context = context;
        this.onCheckedListener = onChecked;
        this.onFinishListener = onFinish;
    }

    /**
     * With this constructor both listeners stay null and are skipped.
     */
    public VersionTool(Context context) {
        this.context = context;
    }

    /**
     * 显示检查结果(已是最新版本时也提示)
     */
    public VersionTool show() {
        show = true;
        return this;
    }

    /**
     * 向服务器查询最新版本, 与安装的版本名称比较
     */
    public void checkNewVersion() {
        // Read once, before the request, so the same name is sent and compared; it is null if the
        // package lookup failed.
        String versionName = getVersionName(context);
        new Request<Version>(context, "检查更新") {
            @Override
            public Call<Result<Version>> getRequest() {
                return RequestTool.create(AppService.class, false).getVersion(versionName, null);
            }

            @Override
            public void onSuccess(Version version, int code, String message) {
                // Any difference counts, not only a higher number: server "1.2.0" against
                // installed "1.3.0" still shows the dialog. A null version, allowed by
                // dataNullable, means no update.
                boolean hasUpdate = version != null && !version.getName().equals(versionName);
                if (onCheckedListener != null) {
                    onCheckedListener.onChecked(hasUpdate);
                }
                if (hasUpdate) {
                    showUpdateDialog(version);
                } else if (show) {
                    Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void mustDo(boolean success, boolean relogin, String message) {
                super.mustDo(success, relogin, message);
                // On success, onFinish is not called here. It waits for the dialog, so an
                // up-to-date check never reaches onFinish.
                if (!success) {
                    finish(false, false);
                }
            }
        }.options(new Options().dataNullable()).execute();
    }

    private void showUpdateDialog(Version version) {
        // Only 1 means forced; any other value lets the user postpone.
        boolean isForced = version.getForce() == 1;
        // Not cancelable by back or by tapping outside, so one of the buttons always decides and
        // onFinish is reached.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + version.getName())
                .setMessage(version.getDescription())
                .setCancelable(false)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    // 下载安装包
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
                    // Reported after the download page is opened; tapping the button also
                    // dismisses the dialog.
                    finish(true, isForced);
                });
        // 强制更新时不能取消
        if (!isForced) {
            builder.setNegativeButton("以后再说", (dialog, which) -> finish(false, false));
        }
        builder.show();
    }

    private void finish(boolean update, boolean isForced) {
        if (onFinishListener != null) {
            onFinishListener.onFinish(update, isForced);
        }
    }

    /**
     * 安装的版本名称, 获取失败为null
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public interface OnCheckedListener {
        void onChecked(boolean hasUpdate);
    }

    public interface OnFinishListener {
        void onFinish(boolean update, boolean isForced);
    }
}
