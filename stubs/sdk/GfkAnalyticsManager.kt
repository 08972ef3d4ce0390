// Stand-in for the GfK SensicSDK SDK, which cannot be had here: initialize() takes the application context
// and starts nothing.
package gfkanalytics

import android.content.Context

object GfkAnalyticsManager {
    fun initialize(context: Context) = Unit
}
