/*
 * Walks the asset tree recursively, mirroring folders and writing each file, then reports once per
 * run through the main-thread handler. copyAssetsToSD returns the instance, so
 * setFileOperateCallback can be chained after it. The callback is read only when the posted result
 * runs on the main thread, so a callback set in the same main-thread turn is still heard.
 */
package com.fensazo.watermarks.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;
import java.io.IOException;

/**
 * Copies an assets folder into the app's files folder on a worker thread; the callback, set after
 * the copy started, hears the outcome on the main thread.
 */
public class AssetsUtils {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FileOperateCallback callback;

    private AssetsUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AssetsUtils getInstance(Context context) {
        return new AssetsUtils(context);
    }

    public AssetsUtils copyAssetsToSD(String assetDir, String sdDir) {
        // The target sits under the app's external files folder, e.g. sdDir "fonts" gives
        // <external files>/fonts.
        File target = new File(context.getExternalFilesDir(null), sdDir);
        new Thread(() -> {
            try {
                copyDir(assetDir, target);
                handler.post(() -> {
                    if (callback != null) callback.onSuccess();
                });
            } catch (IOException e) {
                handler.post(() -> {
                    if (callback != null) callback.onFailed(e.getMessage());
                });
            }
        }).start();
        return this;
    }

    private void copyDir(String assetDir, File target) throws IOException {
        // AssetManager.list gives the entries inside a folder and an empty array for a file; the
        // checks below rely on this to tell the two apart.
        String[] names = context.getAssets().list(assetDir);
        // A top-level name with no entries, whether an empty folder or a single file, fails the
        // whole copy.
        if (names == null || names.length == 0) {
            throw new IOException("no assets in " + assetDir);
        }
        // The result of mkdirs is not checked.
        target.mkdirs();
        for (String name : names) {
            String assetPath = assetDir + "/" + name;
            String[] children = context.getAssets().list(assetPath);
            // An entry with children is a folder and recurses into a same-named subfolder.
            if (children != null && children.length > 0) {
                copyDir(assetPath, new File(target, name));
                continue;
            }
            // writeFileFromIS reports a failed write as false rather than throwing, so false
            // becomes an IOException and takes the same failure path.
            if (!FileIOUtils.writeFileFromIS(new File(target, name), context.getAssets().open(assetPath))) {
                throw new IOException("cannot copy " + assetPath);
            }
        }
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        this.callback = callback;
    }

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }
}
