// Stand-in for the maker's SDK (com.gtdev5.geetolsdk): the device id, kept in SpUtils and in a file.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public class DeviceUtils {
    private static final String SP_KEY = "device_id";
    private static final String FILE_NAME = "deviceId";

    public static String getSpDeviceId() {
        return SpUtils.getInstance().getString(SP_KEY);
    }

    public static void putSpDeviceId(String deviceId) {
        SpUtils.getInstance().putString(SP_KEY, deviceId);
    }

    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String readDeviceID(Context context) {
        File file = new File(context.getExternalFilesDir(null), FILE_NAME);
        if (!file.isFile()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        }
    }

    public static void saveDeviceID(String deviceId, Context context) {
        File file = new File(context.getExternalFilesDir(null), FILE_NAME);
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), deviceId.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
