// Stand-in for the Google Play In-App Review SDK, which cannot be had here: initialize() takes the application context
// and starts nothing.
package apprate

import android.content.Context

object AppRateManager {
    fun initialize(context: Context) = Unit
}
