package feedkey

import app.Listen

/**
 * Names one feed of a station's feature. fileName is the name of its bundled copy; refreshInterval
 * (seconds) comes from the integer resource refresh_<fileName>, when the app defines one.
 */
class FeedKey(stationId: String, featureId: String, feedId: String) {

    val fileName = "${stationId}_${featureId}_$feedId"

    val refreshInterval: Int?
        get() {
            val app = Listen.get() ?: return null
            val name = "refresh_$fileName".lowercase().replace(Regex("[^a-z0-9_]"), "_")
            val id = app.resources.getIdentifier(name, "integer", app.packageName)
            return if (id == 0) null else app.resources.getInteger(id)
        }
}
