/*
 * Returns this app's own icon, as the package manager reports it for its ApplicationInfo.
 */
package com.wellatra.vipprivilege.utils

import android.content.Context
import android.graphics.drawable.Drawable

object AppUtils {

    fun getIcon(context: Context): Drawable {
        return context.packageManager.getApplicationIcon(context.applicationInfo)
    }
}
