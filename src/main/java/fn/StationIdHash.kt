package fn

import ids.drawableId

/**
 * The station's bundled logo (drawable station_<station id>), if any.
 */
class StationIdHash(private val stationId: String) {
    fun compute(): Int? = drawableId("station", stationId)
}
