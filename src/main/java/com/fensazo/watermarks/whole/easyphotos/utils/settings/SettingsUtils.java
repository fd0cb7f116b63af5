/*
 * Starts the system's application details screen for the given package name, passed as a
 * package-scheme URI, so the caller's onActivityResult runs when the user returns.
 */
package com.fensazo.watermarks.whole.easyphotos.utils.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开本应用的系统详情页（在那里改权限），返回时以请求码 14 回到 onActivityResult
 */
public class SettingsUtils {
    private static final int REQUEST_CODE_SETTINGS = 14;

    public static void startMyApplicationDetailsForResult(Activity activity, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        activity.startActivityForResult(intent, REQUEST_CODE_SETTINGS);
    }
}
