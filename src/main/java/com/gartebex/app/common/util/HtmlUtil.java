/*
 * Turns HTML text into styled text. On API 24 and above it uses the flags overload in legacy mode,
 * and on older versions the single-argument form.
 */
package com.gartebex.app.common.util;

import android.os.Build;
import android.text.Html;

/**
 * Html文本
 */
public class HtmlUtil {

    public static CharSequence fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
