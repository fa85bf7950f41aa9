package com.gartebex.app.common.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * 功能:信息对话框
 */
public class DialogUtil {

    public static Dialog info(Context context, String message) {
        return info(context, "提示信息", message);
    }

    /**
     * Builds, but does not show, a dialog with the title, the message and one confirm button.
     */
    public static Dialog info(Context context, String title, String message) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .create();
    }
}
