package stationchange

/**
 * Decides whether the app may switch to another station, and answers through the callback.
 */
interface StationChangeBehaviour {
    fun checkStationChange(stationId: String, callback: ((Boolean) -> Unit)?)
}
