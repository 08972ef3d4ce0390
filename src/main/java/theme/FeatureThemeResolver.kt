package theme

import ids.drawableId

/**
 * The station's own art for one of its features (drawable feature_<station id>_<feature id>), if
 * bundled.
 */
class FeatureThemeResolver(private val stationId: String, private val featureId: String) {
    fun resolve(): Int? = drawableId("feature", stationId, featureId)
}
