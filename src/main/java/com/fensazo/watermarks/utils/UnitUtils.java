/*
 * Formats durations and byte counts as short display strings.
 */
package com.fensazo.watermarks.utils;

import java.util.Locale;

public class UnitUtils {
    /**
     * Milliseconds as mm:ss, or h:mm:ss from one hour on.
     */
    public static String convertDuration(double millis) {
        // Rounds to whole seconds first, so 59,500 ms shows as 01:00 and 3,599,600 ms shows as
        // 1:00:00.
        long seconds = Math.round(millis / 1000);
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    public static String convertSize(long size) {
        // Units step by 1024, so 1536 bytes gives 1.5KB and 1048576 bytes gives 1.0MB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1fKB", size / 1024f);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1fMB", size / 1024f / 1024f);
        }
        // Sizes of 1024^3 bytes and above show in gigabytes with two decimals.
        return String.format(Locale.CHINA, "%.2fGB", size / 1024f / 1024f / 1024f);
    }
}
