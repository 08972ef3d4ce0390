package ids

/**
 * The station's own art for one feed of a feature (drawable feed_<station id>_<feature id>_<feed
 * id>), if bundled.
 */
class FavouriteIdBuilder(private val stationId: String, private val featureId: String, private val feedId: String) {
    fun build(): Int? = drawableId("feed", stationId, featureId, feedId)
}
