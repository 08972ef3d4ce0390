package toggles

import app.Listen
import config.AppFeature

/** Switches app features on or off by the app's bool resource feature_<name>; an unset one is off. */
object FeatureToggles {

    fun isEnabled(feature: AppFeature): Boolean {
        val app = Listen.get() ?: return false
        val id = app.resources.getIdentifier("feature_${feature.name.lowercase()}", "bool", app.packageName)
        return id != 0 && app.resources.getBoolean(id)
    }
}
