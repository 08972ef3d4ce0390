package heroslides

import app.playback.PlaybackController
import com.renvolia.templateapp.core.startup.Startup

/** The hero slides of the current station's home feature of the type set last. */
object HeroSlideRepo {

    private var featureType = Startup.FeatureType.HOME

    fun setFeatureType(type: Startup.FeatureType) {
        featureType = type
    }

    fun getSlides(): List<Startup.Station.Feature.HeroSlide> =
        PlaybackController.getCurrentFeaturesByType(featureType).firstOrNull()?.heroSlides.orEmpty()
}
