/*
 * Assorted helpers: the cache path with a trailing separator, the current time in milliseconds,
 * and video facts. Duration and time formatting pass straight to Utils, while the picture size
 * comes from MediaInfo.
 */
package com.fensazo.watermarks.utils;

import android.content.Context;

import com.lansosdk.videoeditor.MediaInfo;

import java.io.File;

public class GeneralUtils {
    /**
     * The app's cache folder, ending with a separator.
     */
    public static String getDiskCachePath(Context context) {
        // Falls back to the internal cache when getExternalCacheDir returns null, e.g. when
        // external storage is unavailable.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return dir.getAbsolutePath() + File.separator;
    }

    public static long getTimeStamp() {
        return System.currentTimeMillis();
    }

    public static int getVideoSumTime(String path) {
        return Utils.getVideoSumTime(path);
    }

    /**
     * {width, height} of the video's picture, {0, 0} when it cannot be read.
     */
    public static int[] getVideoWidthAndHeight(String path) {
        MediaInfo info = new MediaInfo(path);
        // If prepare() fails, e.g. for a missing file, the result is {0, 0}, so check for zero
        // before using either value as a divisor.
        if (!info.prepare()) return new int[]{0, 0};
        return new int[]{info.vWidth, info.vHeight};
    }

    public static String millisecondToStr(int millisecond) {
        return Utils.millisecondToStr(millisecond);
    }
}
