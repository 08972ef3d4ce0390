/*
 * Initializes AppRateManager with the application context during App Startup and returns that
 * manager.
 */
package com.renvolia.framework.apprate

import android.content.Context
import androidx.startup.Initializer
import apprate.AppRateManager

class AppRateInitializer : Initializer<AppRateManager> {
    override fun create(context: Context): AppRateManager = AppRateManager.apply { initialize(context.applicationContext) }
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
