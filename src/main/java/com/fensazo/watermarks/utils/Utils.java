/*
 * Small helpers for dp-to-pixel conversion, screen width, and reading and formatting video length.
 */
package com.fensazo.watermarks.utils;

import android.content.Context;

import com.lansosdk.videoeditor.MediaInfo;

import java.util.Locale;

public class Utils {
    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel; 10 dp at
        // density 2.75 gives 27.5, which becomes 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The video's length in milliseconds, 0 when it cannot be read.
     */
    public static int getVideoSumTime(String path) {
        MediaInfo info = new MediaInfo(path);
        // vDuration is multiplied by 1000 and rounded, so 12.3456 becomes 12346.
        return info.prepare() ? Math.round(info.vDuration * 1000) : 0;
    }

    public static int getXScreenpx(Context context) {
        return ScreenInfoUtils.getScreenWidth(context);
    }

    /**
     * Milliseconds as mm:ss.
     */
    public static String millisecondToStr(int millisecond) {
        // Minutes are not capped at 59, so 3,725,000 ms shows as 62:05.
        int seconds = millisecond / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
