// Stand-in for LanSo's LanSoEditor: the SDK start, which points the editors' temp folder at the app's cache
package com.lansosdk.videoeditor;

import android.content.Context;

import java.io.File;

public class LanSoEditor {

    public static void initSDK(Context context, String key) {
        File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        LanSongFileUtil.setTempDIR(new File(cache, "lansongBox").getPath());
    }
}
