/*
 * Stores string values by key in the private vip_cache preferences file. get returns null for a
 * key that was never saved.
 */
package com.wellatra.vipprivilege.utils

import android.content.Context
import android.content.SharedPreferences

object CacheUtils {

    private val preferences: SharedPreferences
        get() = AppInstance.getApplication().getSharedPreferences("vip_cache", Context.MODE_PRIVATE)

    @JvmStatic
    fun save(key: String, value: String) {
        // apply writes to disk in the background, but later reads in this process see the value at
        // once.
        preferences.edit().putString(key, value).apply()
    }

    @JvmStatic
    fun get(key: String): String? {
        return preferences.getString(key, null)
    }
}
