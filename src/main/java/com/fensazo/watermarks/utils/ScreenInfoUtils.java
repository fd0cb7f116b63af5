/*
 * Reads the current display width in pixels from the context's resources.
 */
package com.fensazo.watermarks.utils;

import android.content.Context;

public class ScreenInfoUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
