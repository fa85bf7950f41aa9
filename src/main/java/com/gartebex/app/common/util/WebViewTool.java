/*
 * Opens a URL in BrowserActivity by passing it as the "href" extra. Each option adds its own extra
 * to the same intent.
 */
package com.gartebex.app.common.util;

import android.content.Context;
import android.content.Intent;

import com.gartebex.app.common.activity.BrowserActivity;

/**
 * 打开网页
 */
public class WebViewTool {

    public enum OPTION {
        /**
         * 不显示菜单
         */
        MENU_DISABLED
    }

    /**
     * 用BrowserActivity打开url, 选项MENU_DISABLED对应extra "menu_disabled"
     */
    public static void open(Context context, String url, OPTION... options) {
        Intent intent = new Intent(context, BrowserActivity.class).putExtra("href", url);
        // With no options, menu_disabled is left unset; a repeated option just sets the same extra
        // again.
        for (OPTION option : options) {
            if (option == OPTION.MENU_DISABLED) {
                intent.putExtra("menu_disabled", true);
            }
        }
        context.startActivity(intent);
    }
}
