/*
 * Initializes the Adobe analytics manager with the application context when App Startup runs it,
 * then returns that manager.
 */
package com.renvolia.framework.analytics.adobe

import adobeanalytics.AdobeAnalyticsManager
import android.content.Context
import androidx.startup.Initializer

class AdobeAnalyticsInitializer : Initializer<AdobeAnalyticsManager> {
    override fun create(context: Context): AdobeAnalyticsManager = AdobeAnalyticsManager.apply { initialize(context.applicationContext) }
    /**
     * No dependencies, so App Startup imposes no order against other initializers.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
