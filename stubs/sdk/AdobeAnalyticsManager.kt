// Stand-in for the Adobe Analytics SDK, which cannot be had here: initialize() takes the application context
// and starts nothing.
package adobeanalytics

import android.content.Context

object AdobeAnalyticsManager {
    fun initialize(context: Context) = Unit
}
