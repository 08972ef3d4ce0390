// Stand-in for the comScore analytics SDK, which cannot be had here: initialize() takes the application context
// and starts nothing.
package comscoreanalytics

import android.content.Context

object ComScoreAnalyticsManager {
    fun initialize(context: Context) = Unit
}
