/*
 * Writes string and boolean entries into the private "app_config" preferences file, saving each
 * one asynchronously with apply.
 */
package com.fensazo.watermarks.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppConfig {
    private final SharedPreferences preferences;

    private AppConfig(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static AppConfig getInstance(Context context) {
        // Each call builds a new wrapper, but every wrapper reaches the same file through the
        // application context, so no instance needs to be kept.
        return new AppConfig(context);
    }

    public void setConfig(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setConfigBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
