/*
 * Gives App Startup the AppRateGenericManager once initialize has run with the application
 * context.
 */
package com.renvolia.framework.apprate.generic

import android.content.Context
import androidx.startup.Initializer
import apprategeneric.AppRateGenericManager

class AppRateGenericInitializer : Initializer<AppRateGenericManager> {
    override fun create(context: Context): AppRateGenericManager = AppRateGenericManager.apply { initialize(context.applicationContext) }
    /**
     * With no dependencies, App Startup may run this at any point.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
