// Stand-in for the Adobe Experience Platform (Edge) SDK, which cannot be had here: initialize() takes the application context
// and starts nothing.
package adobeanalyticsexp

import android.content.Context

object AdobeAnalyticsExpManager {
    fun initialize(context: Context) = Unit
}
