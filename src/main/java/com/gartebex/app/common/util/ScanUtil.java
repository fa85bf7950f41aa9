/*
 * Starts ScanActivity from the given activity with a plain intent that carries no extras and
 * expects no result.
 */
package com.gartebex.app.common.util;

import android.app.Activity;
import android.content.Intent;

import com.gartebex.app.common.activity.ScanActivity;

/**
 * 扫码
 */
public class ScanUtil {

    public static void startScan(Activity activity) {
        activity.startActivity(new Intent(activity, ScanActivity.class));
    }
}
