package stations

import android.content.Context
import app.Listen
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo

/**
 * The station the app starts on: the one saved in the app settings under the startup repo's key,
 * else the first station.
 */
object DefaultStationRepo {

    private fun settings() = Listen.get()?.run { getSharedPreferences("${packageName}_preferences", Context.MODE_PRIVATE) }

    fun getDefaultStation(): Startup.Station? =
        settings()?.getString(StartupFeedRepo.DEFAULT_STATION_KEY, null)?.let { StartupFeedRepo.getStationWithId(it) }
            ?: StartupFeedRepo.getStations().firstOrNull()

    fun setDefaultStation(stationId: String) {
        settings()?.edit()?.putString(StartupFeedRepo.DEFAULT_STATION_KEY, stationId)?.apply()
    }
}
