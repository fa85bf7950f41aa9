// Stand-in for QMUI's QMUIDisplayHelper (QMUI 1.x): dp to px conversion.
package com.qmuiteam.qmui.util;

import android.content.Context;

/**
 * Display helpers.
 */
public class QMUIDisplayHelper {

    /**
     * Converts dp to px with the display density, rounded.
     */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
