package com.fensazo.watermarks.whole.videocoverselector.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸，使用前先 init
 */
public class ScreenUtils {
    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }
}
