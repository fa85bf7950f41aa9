/*
 * Requests runtime permission groups through AndPermission and passes the outcome to a
 * PermissionQuestListener. On denial it first checks whether any of the denied permissions is
 * permanently denied. If one is, it shows a dialog whose text comes from onAlwaysDeniedData and
 * whose positive button opens the app's permission settings.
 */
package com.gartebex.app.common.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 运行时权限申请
 */
public class PermissionTool {

    /**
     * 申请权限组; 被永久拒绝时弹窗提示前往设置
     */
    public static void requestPermission(Activity activity, PermissionQuestListener listener, String[]... groups) {
        AndPermission.with(activity)
                .runtime()
                .permission(groups)
                .onGranted(permissions -> listener.onGranted())
                .onDenied(permissions -> {
                    // The dialog does not block: onDenied runs right after show(), before the user
                    // picks a button.
                    if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                        new AlertDialog.Builder(activity)
                                .setTitle("权限申请")
                                .setMessage(listener.onAlwaysDeniedData())
                                .setNegativeButton("取消", null)
                                .setPositiveButton("去设置", (dialog, which) ->
                                        AndPermission.with(activity).runtime().setting().start())
                                .show();
                    }
                    listener.onDenied(permissions);
                })
                .start();
    }

    public interface PermissionQuestListener {
        void onGranted();

        void onDenied(List<String> deniedPermissions);

        /**
         * 永久拒绝时弹窗显示的说明
         */
        String onAlwaysDeniedData();
    }
}
