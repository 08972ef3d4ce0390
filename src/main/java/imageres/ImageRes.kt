package imageres

import app.Listen
import com.renvolia.templateapp.core.startup.Startup

/**
 * A drawable the app may bundle for a station, found by name: null when it bundles none.
 */
abstract class ImageRes(private val name: String) {

    fun resolve(): Int? {
        val app = Listen.get() ?: return null
        return app.resources.getIdentifier(name.lowercase().replace(Regex("[^a-z0-9_]"), "_"), "drawable", app.packageName).takeIf { it != 0 }
    }
}

/** feature_image_<station id>_<feature id> */
class FeatureImageRes(stationId: String, featureId: String) : ImageRes("feature_image_${stationId}_$featureId")

/** hero_image_<station id>_<hero type> */
class HeroImageRes(stationId: String, type: Startup.HeroType) : ImageRes("hero_image_${stationId}_$type")

/** station_logo_<station id> */
class StationLogoRes(stationId: String) : ImageRes("station_logo_$stationId")
