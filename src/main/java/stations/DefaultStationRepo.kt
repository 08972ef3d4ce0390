/*
 * Reads the default station id from the app environment's preferences, under the startup's key,
 * and looks it up in the startup config on every call. An unknown id, or no environment, gives
 * null. setDefaultStation writes the id and then pushes the looked-up station to observers.
 */
package stations

import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.AppEnvironment
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo

/** The station the user picked to start on, kept in the app's preferences where the startup reads it. */
object DefaultStationRepo {
    /**
     * Holds a value only after setDefaultStation; observers are added with observeForever, so they
     * stay until removeObserver.
     */
    private val defaultStation = MutableLiveData<Startup.Station?>()

    fun getDefaultStation(): Startup.Station? = AppEnvironment.current()?.preferences
        ?.getString(StartupFeedRepo.DEFAULT_STATION_KEY, null)?.let { StartupFeedRepo.getStationWithId(it) }

    fun setDefaultStation(stationId: String) {
        AppEnvironment.current()?.preferences?.edit { putString(StartupFeedRepo.DEFAULT_STATION_KEY, stationId) }
        defaultStation.value = getDefaultStation()
    }

    fun addObserver(observer: Observer<Startup.Station?>) = defaultStation.observeForever(observer)

    fun removeObserver(observer: Observer<Startup.Station?>) = defaultStation.removeObserver(observer)
}
