package resources

import ids.drawableId

/**
 * The drawer's bundled icons: drawables menu_settings, menu_alarm_enabled, menu_alarm_disabled,
 * menu_station_<station id> and menu_feature_<feature id>; null when the app has none.
 */
class SettingsIconResource {
    fun resolve(): Int? = drawableId("menu", "settings")
}

class AlarmEnabledIconResource {
    fun resolve(): Int? = drawableId("menu", "alarm", "enabled")
}

class AlarmDisabledIconResource {
    fun resolve(): Int? = drawableId("menu", "alarm", "disabled")
}

class StationIconResource(private val stationId: String) {
    fun resolve(): Int? = drawableId("menu", "station", stationId)
}

class FeatureMenuIconResource(private val featureId: String) {
    fun resolve(): Int? = drawableId("menu", "feature", featureId)
}
