/*
 * Holds the Application passed to init for code that has no Context; getApplication throws if init
 * has not run.
 */
package com.wellatra.vipprivilege.utils

import android.app.Application

object AppInstance {
    private lateinit var application: Application

    @JvmStatic
    fun init(app: Application) {
        application = app
    }

    @JvmStatic
    fun getApplication(): Application = application
}
