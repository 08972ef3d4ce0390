/*
 * Initializes GfkAnalyticsManager with the application context at App Startup, returning the same
 * manager object.
 */
package com.renvolia.framework.analytics.gfk

import android.content.Context
import androidx.startup.Initializer
import gfkanalytics.GfkAnalyticsManager

class GFKAnalyticsInitializer : Initializer<GfkAnalyticsManager> {
    override fun create(context: Context): GfkAnalyticsManager =
        GfkAnalyticsManager.apply { initialize(context.applicationContext) }

    /**
     * Depends on no other initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
