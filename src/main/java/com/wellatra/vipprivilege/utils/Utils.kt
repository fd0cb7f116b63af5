/*
 * Makes an activity's status bar transparent and lets the content draw beneath it.
 */
package com.wellatra.vipprivilege.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

object Utils {

    fun translucentBar(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // LAYOUT_FULLSCREEN extends the layout under the status bar, and LAYOUT_STABLE keeps
        // insets steady as the bars show or hide. Top views therefore sit under the bar unless
        // they add padding.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }
}
