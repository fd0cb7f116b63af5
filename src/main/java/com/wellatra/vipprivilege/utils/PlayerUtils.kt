/*
 * Converts dp or sp to whole pixels by scaling with the display density and rounding the result.
 */
package com.wellatra.vipprivilege.utils

import android.content.Context
import android.content.res.Resources

object PlayerUtils {

    fun dp2px(context: Context?, dp: Float): Int {
        val metrics = (context?.resources ?: Resources.getSystem()).displayMetrics
        // Adding 0.5 before truncating rounds to the nearest pixel: 4 dp at density 2.75 gives
        // 11.0 and so 11. A null context falls back to the system metrics.
        return (dp * metrics.density + 0.5f).toInt()
    }

    fun sp2px(context: Context, sp: Float): Int {
        return (sp * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
    }
}
