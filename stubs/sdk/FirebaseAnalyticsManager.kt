// Stand-in for the Firebase Analytics SDK, which cannot be had here: initialize() takes the application context
// and starts nothing.
package firebaseanalytics

import android.content.Context

object FirebaseAnalyticsManager {
    fun initialize(context: Context) = Unit
}
