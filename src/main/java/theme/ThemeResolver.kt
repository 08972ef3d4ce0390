package theme

import com.renvolia.templateapp.core.startup.Startup
import ids.drawableId

/**
 * The station's own art for a hero type (drawable hero_<type>_<station id>), if bundled.
 */
class ThemeResolver(private val stationId: String, private val type: Startup.HeroType) {
    fun resolve(): Int? = drawableId("hero", type.name, stationId)
}
