// Stand-in for the maker's SDK (com.gtdev5.geetolsdk): runtime permission requests, their answers, tips dialog.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gtdev5.geetolsdk.R;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.gtdev5.geetolsdk.mylibrary.widget.OnDialogClickListener;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    public interface PermissionRequestSuccessCallBack {
        void onHasPermission();
    }

    public interface PermissionCheckCallBack {
        void onHasPermission();

        void onUserHasAlreadyTurnedDown(String... permission);

        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static String[] missing(Context context, String[] permissions) {
        List<String> list = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (!checkPermission(context, permission)) {
                    list.add(permission);
                }
            }
        }
        return list.toArray(new String[0]);
    }

    public static void requestMorePermissions(Activity activity, String[] permissions, int requestCode) {
        String[] toRequest = missing(activity, permissions);
        if (toRequest.length > 0) {
            ActivityCompat.requestPermissions(activity, toRequest, requestCode);
        }
    }

    public static void checkAndRequestMorePermissions(Activity activity, String[] permissions, int requestCode,
                                                      PermissionRequestSuccessCallBack callBack) {
        String[] toRequest = missing(activity, permissions);
        if (toRequest.length == 0) {
            callBack.onHasPermission();
        } else {
            ActivityCompat.requestPermissions(activity, toRequest, requestCode);
        }
    }

    public static void onRequestMorePermissionsResult(Context context, String[] permissions,
                                                      PermissionCheckCallBack callBack) {
        String[] denied = missing(context, permissions);
        if (denied.length == 0) {
            callBack.onHasPermission();
            return;
        }
        List<String> neverAsk = new ArrayList<>();
        if (context instanceof Activity) {
            for (String permission : denied) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                    neverAsk.add(permission);
                }
            }
        }
        if (neverAsk.isEmpty()) {
            callBack.onUserHasAlreadyTurnedDown(denied);
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(neverAsk.toArray(new String[0]));
        }
    }

    public static void showTipsDialog(Context context, String title, String msg, OnDialogClickListener listener) {
        CenterDialog dialog = new CenterDialog(context, R.layout.dialog_show_tip,
                new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok}, false);
        dialog.setOnCenterClickListener((centerDialog, view) -> {
            centerDialog.dismiss();
            if (view.getId() == R.id.dialog_bt_ok) {
                listener.OnDialogOK();
            } else {
                listener.OnDialogExit();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
        dialog.setText(R.id.dialog_tv_title, title);
        dialog.setText(R.id.dialog_tv_text, msg);
    }

    public static void toAppSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
