/*
 * parse tries each UTC pattern with the zone set to UTC, then each local pattern in the device
 * zone, and returns the first strict match or null. format prints the date with the requested
 * pattern in the device's default zone, so a UTC time is shown converted to local time. Empty
 * input gives "", and an unparsable string comes back unchanged.
 */
package com.raldelin.youxiaoer.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats the server's time strings for display. The server sends either an ISO time in UTC
 * ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") or a local "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {

    /**
     * These patterns are tried first, with milliseconds before the plain-seconds form. A string
     * with milliseconds fails the second pattern at the '.', so the order only saves one attempt.
     */
    private static final String[] UTC_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'"
    };

    /**
     * The longest pattern comes first because parse(String) accepts a matching prefix. If
     * "yyyy-MM-dd" ran first, "2024-05-20 09:12:00" would match it and lose its time.
     */
    private static final String[] LOCAL_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"
    };

    private static Date parse(String time) {
        for (String pattern : UTC_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = parse(format, time);
            if (date != null) {
                return date;
            }
        }
        for (String pattern : LOCAL_PATTERNS) {
            Date date = parse(new SimpleDateFormat(pattern, Locale.US), time);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    private static Date parse(SimpleDateFormat format, String time) {
        // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them into
        // the next year.
        format.setLenient(false);
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parse(time);
        if (date == null) {
            // Input that cannot be parsed is shown as received rather than blank.
            return time;
        }
        // The date is printed in the device's default zone: "2024-05-20T01:12:00.000Z" on a device
        // at UTC+8 prints as "2024/05/20 09:12".
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * Date only: "2024/05/20".
     */
    public static String getSimpleDateStr(String time) {
        return format(time, "yyyy/MM/dd");
    }

    /**
     * Date and time: "2024/05/20 09:12".
     */
    public static String getYMDT(String time) {
        return format(time, "yyyy/MM/dd HH:mm");
    }
}
