/*
 * Gives App Startup the ATInternetAnalyticsManager after initializing it with the application
 * context.
 */
package com.renvolia.framework.analytics.atinternet

import android.content.Context
import androidx.startup.Initializer
import atinternetanalytics.ATInternetAnalyticsManager

class ATInternetAnalyticsInitializer : Initializer<ATInternetAnalyticsManager> {
    override fun create(context: Context): ATInternetAnalyticsManager =
        ATInternetAnalyticsManager.apply { initialize(context.applicationContext) }

    /**
     * An empty list means no other initializer has to finish before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
