/*
 * Writes info-level messages to the Android log, always under the same tag.
 */
package com.fensazo.watermarks.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "watermarks";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
