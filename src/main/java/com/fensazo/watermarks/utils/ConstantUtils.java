/*
 * Holds fixed output sizes as "widthxheight" strings, plus two folders resolved at class load:
 * music under external files, ending with a separator, and video under the external cache.
 */
package com.fensazo.watermarks.utils;

import com.fensazo.watermarks.app.MyApplication;

import java.io.File;

public class ConstantUtils {
    public static final String[] IMAGT_VIDEO_SIZE_COLLECTION = {"720x1280", "1280x720", "1080x1080", "540x960", "960x540"};
    public static final String MUSIC_STORAGE_DIR = MyApplication.getInstance().getExternalFilesDir(null) + File.separator + "music" + File.separator;
    public static final String SAVE_PATH_VIDEO = MyApplication.getInstance().getExternalCacheDir() + File.separator + "video";
}
