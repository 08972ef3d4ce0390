/*
 * Runs initialize on AdobeAnalyticsExpManager with the application context during App Startup and
 * returns the manager itself, since apply yields its receiver.
 */
package com.renvolia.framework.analytics.adobe.exp

import adobeanalyticsexp.AdobeAnalyticsExpManager
import android.content.Context
import androidx.startup.Initializer

class AdobeAnalyticsExpInitializer : Initializer<AdobeAnalyticsExpManager> {
    override fun create(context: Context): AdobeAnalyticsExpManager = AdobeAnalyticsExpManager.apply { initialize(context.applicationContext) }
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
