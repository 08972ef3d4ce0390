package com.renvolia.framework.androidauto

import androidx.startup.AppInitializer
import org.robolectric.RuntimeEnvironment

/**
 * Creates androidx.startup's provider, as Android does at process start (Robolectric does so only on
 * first use), after dropping the initializers' process-wide record, which outlives each test's app.
 */
fun runAppStartup() {
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    RuntimeEnvironment.getApplication().contentResolver.acquireContentProviderClient("com.renvolia.templateapp.androidx-startup")!!.close()
}
