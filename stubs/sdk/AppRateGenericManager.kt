// Stand-in for the app-rating prompt SDK, which cannot be had here: initialize() takes the application context
// and starts nothing.
package apprategeneric

import android.content.Context

object AppRateGenericManager {
    fun initialize(context: Context) = Unit
}
