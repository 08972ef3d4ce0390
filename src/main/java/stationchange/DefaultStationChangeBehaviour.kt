package stationchange

import android.content.SharedPreferences
import com.renvolia.templateapp.core.startup.StartupFeedRepo

/**
 * Allows a change to any station the startup config holds.
 */
class DefaultStationChangeBehaviour(@Suppress("UNUSED_PARAMETER") prefs: SharedPreferences) : StationChangeBehaviour {

    override fun checkStationChange(stationId: String, callback: ((Boolean) -> Unit)?) {
        callback?.invoke(StartupFeedRepo.getStationWithId(stationId) != null)
    }
}
