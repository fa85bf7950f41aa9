/*
 * Passes a push message string unchanged to PushServiceHandler, together with the caller's
 * context.
 */
package com.gartebex.app.common.util;

import android.content.Context;

import com.gartebex.app.gartebex_shop.push.PushServiceHandler;

/**
 * 推送消息处理
 */
public class PushUtil {

    /**
     * 把推送的UMessage JSON交给PushServiceHandler
     */
    public static void handle(Context context, String message) {
        PushServiceHandler.handle(context, message);
    }
}
