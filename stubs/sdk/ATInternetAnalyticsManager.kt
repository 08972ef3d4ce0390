// Stand-in for the AT Internet (Piano) analytics SDK, which cannot be had here: initialize() takes the application context
// and starts nothing.
package atinternetanalytics

import android.content.Context

object ATInternetAnalyticsManager {
    fun initialize(context: Context) = Unit
}
