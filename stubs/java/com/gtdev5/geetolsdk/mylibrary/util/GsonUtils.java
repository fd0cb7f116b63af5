// Stand-in for the maker's SDK (com.gtdev5.geetolsdk): JSON to object.
package com.gtdev5.geetolsdk.mylibrary.util;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T getFromClass(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
