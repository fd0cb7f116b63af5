/*
 * Checks a set of runtime permissions and requests only the missing ones under request code 12.
 * Later it sorts the outcome into success, denied but askable again, or failure through
 * PermissionCallBack. The activity's onRequestPermissionsResult must pass its arrays to
 * onPermissionResult, which does not look at the request code.
 */
package com.fensazo.watermarks.whole.easyphotos.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查并申请运行时权限
 */
public class PermissionUtil {
    private static final int PERMISSION_REQUEST_CODE = 12;

    /**
     * 全部已授予时返回 true；否则申请缺少的权限并返回 false，结果回到 onRequestPermissionsResult
     */
    public static boolean checkAndRequestPermissionsInActivity(Activity activity, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        return false;
    }

    public static void onPermissionResult(Activity activity, String[] permissions, int[] grantResults, PermissionCallBack callBack) {
        // An empty result, which the system gives when the request is interrupted, counts as
        // failure.
        if (grantResults.length == 0) {
            callBack.onFailed();
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // The first denied permission decides the outcome: onShouldShow if the system
                // would show a rationale, otherwise onFailed. Later entries are not checked.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    callBack.onShouldShow();
                } else {
                    callBack.onFailed();
                }
                return;
            }
        }
        callBack.onSuccess();
    }

    public interface PermissionCallBack {
        void onSuccess();

        void onShouldShow();

        void onFailed();
    }
}
