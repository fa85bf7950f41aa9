/*
 * Builds broadcast action names scoped to the app by prefixing the package name; for package a.b
 * and name X, it returns a.b.X.
 */
package com.gartebex.app.common.constants;

import android.content.Context;

/**
 * 广播Action
 */
public class BroadAction {

    /**
     * 获取广播Action: 包名 + "." + 名称(与推送的action一致)
     */
    public static String getBroadAction(Context context, String name) {
        return context.getPackageName() + "." + name;
    }
}
