/*
 * Initializes ComScoreAnalyticsManager with the application context when App Startup creates this
 * component, returning that same manager.
 */
package com.renvolia.framework.analytics.comscore

import android.content.Context
import androidx.startup.Initializer
import comscoreanalytics.ComScoreAnalyticsManager

class ComScoreAnalyticsInitializer : Initializer<ComScoreAnalyticsManager> {
    override fun create(context: Context): ComScoreAnalyticsManager =
        ComScoreAnalyticsManager.apply { initialize(context.applicationContext) }

    /**
     * Nothing is declared here that must start earlier.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
