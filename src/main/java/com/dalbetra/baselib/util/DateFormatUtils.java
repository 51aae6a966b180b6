/*
 * Formats epoch milliseconds with a caller-given pattern, and turns full yyyy-MM-dd HH:mm:ss
 * strings into relative Chinese labels. A new SimpleDateFormat is created on each call, so no
 * formatter state is shared between threads.
 */
package com.dalbetra.baselib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */

public class DateFormatUtils {

    private static final String PATTERN_FULL = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 毫秒时间戳按格式转字符串
     */
    public static String long2Str(long millis, String pattern) {
        // Locale.CHINA fixes the digits and names used in the pattern output.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转成相对时间：
     * 一分钟内"刚刚"，一小时内"N分钟前"，一天内"N小时前"，否则"MM-dd HH:mm"
     * 无法解析时原样返回
     */
    public static String getFormatTime(String time) {
        if (time == null) {
            return "";
        }
        Date date;
        try {
            date = new SimpleDateFormat(PATTERN_FULL, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return time;
        }
        // The parse uses the device time zone. Integer division truncates: 90 minutes is 5,400,000
        // ms, which divided by HOUR gives "1小时前". A time in the future gives a negative diff and
        // shows 刚刚.
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return long2Str(date.getTime(), "MM-dd HH:mm");
    }
}
