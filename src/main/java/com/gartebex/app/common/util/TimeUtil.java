/*
 * Holds one shared formatter for "yyyy-MM-dd HH:mm:ss" text in the default locale and time zone.
 */
package com.gartebex.app.common.util;

import java.text.SimpleDateFormat;

/**
 * 时间工具
 */
public class TimeUtil {

    public static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
