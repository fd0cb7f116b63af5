// Stand-in for the maker's SDK (com.gtdev5.geetolsdk): small helpers over its stored state.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;

import java.util.LinkedHashSet;
import java.util.Set;

public class Utils {
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_ALI_OSS = "ali_oss_param";

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getUserId() {
        return SpUtils.getInstance().getString(KEY_USER_ID);
    }

    public static AliOssBean getAliOssParam() {
        String json = SpUtils.getInstance().getString(KEY_ALI_OSS);
        if (isEmpty(json) || "null".equals(json)) {
            return null;
        }
        return new Gson().fromJson(json, AliOssBean.class);
    }

    public static String dealRequiredPermission(String[] permissions) {
        Set<String> names = new LinkedHashSet<>();
        for (String permission : permissions) {
            switch (permission) {
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    names.add("存储");
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                case Manifest.permission.CALL_PHONE:
                    names.add("电话");
                    break;
                case Manifest.permission.CAMERA:
                    names.add("相机");
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    names.add("麦克风");
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    names.add("定位");
                    break;
                default:
                    names.add(permission.substring(permission.lastIndexOf('.') + 1));
            }
        }
        return TextUtils.join("、", names);
    }
}
