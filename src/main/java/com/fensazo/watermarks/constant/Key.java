/*
 * Resolves the app's save folders once, when the class first loads: the app-specific external
 * Pictures, Movies and Music folders, and "temp" under the external cache.
 * MyApplication.getInstance() must already return an instance by then.
 */
package com.fensazo.watermarks.constant;

import android.os.Environment;

import com.fensazo.watermarks.app.MyApplication;

import java.io.File;

public class Key {
    public static final String SAVE_PATH = dir(Environment.DIRECTORY_PICTURES);
    public static final String SAVE_PATH_VIDEO = dir(Environment.DIRECTORY_MOVIES);
    public static final String SAVE_PATH_MUSIC = dir(Environment.DIRECTORY_MUSIC);
    public static final String TEMP_SAVE_PATH = MyApplication.getInstance().getExternalCacheDir() + File.separator + "temp";

    private static String dir(String type) {
        return MyApplication.getInstance().getExternalFilesDir(type).getAbsolutePath();
    }
}
