package com.fensazo.watermarks.activity.feed;

import android.Manifest;
import android.app.Activity;

import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;

import app.feed.callbacks.MatissePickerCallback;

/**
 * Opens the picture picker once the storage permission is granted; otherwise asks for it under
 * permissionCode.
 */
public class GTMatisseUtil {
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static void getPhoto(Activity activity, int maxSelectable, int permissionCode, int requestCode) {
        PermissionUtils.checkAndRequestMorePermissions(activity, PERMISSIONS, permissionCode,
                new MatissePickerCallback(activity, maxSelectable, requestCode));
    }
}
