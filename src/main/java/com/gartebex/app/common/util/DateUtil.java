/*
 * Formats the current moment with a given SimpleDateFormat pattern, in the default locale and time
 * zone.
 */
package com.gartebex.app.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 当前时间按pattern格式化, 如"yyyy-MM-dd HH:mm"
     */
    public static String getNowTimeStr(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
