/*
 * Formats the current time as year, month and day, then hours, minutes and seconds, then
 * milliseconds, joined by underscores.
 */
package com.fensazo.watermarks.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static String now() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
    }
}
