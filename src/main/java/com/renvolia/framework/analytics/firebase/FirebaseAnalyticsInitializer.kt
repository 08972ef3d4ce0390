/*
 * Starts FirebaseAnalyticsManager with the application context under App Startup and returns it as
 * the initialized component.
 */
package com.renvolia.framework.analytics.firebase

import android.content.Context
import androidx.startup.Initializer
import firebaseanalytics.FirebaseAnalyticsManager

class FirebaseAnalyticsInitializer : Initializer<FirebaseAnalyticsManager> {
    /**
     * apply calls initialize first and then yields the manager, not initialize's result.
     */
    override fun create(context: Context): FirebaseAnalyticsManager =
        FirebaseAnalyticsManager.apply { initialize(context.applicationContext) }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
