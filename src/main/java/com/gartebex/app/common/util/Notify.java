/*
 * Shows a message as a short-duration Toast using the given context.
 */
package com.gartebex.app.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 功能:提示
 */
public class Notify {

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
