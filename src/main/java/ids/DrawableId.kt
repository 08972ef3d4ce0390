package ids

import app.Listen

/**
 * The id of the bundled drawable named by these parts, joined by '_' in lower case with any other
 * character as '_' (e.g. "hero", "WEBLINK_THEME_1", "station-1" gives hero_weblink_theme_1_station_1),
 * or null when the app has none.
 */
internal fun drawableId(vararg parts: String): Int? {
    val context = Listen.get() ?: return null
    val name = parts.joinToString("_").lowercase().replace(Regex("[^a-z0-9_]"), "_")
    return context.resources.getIdentifier(name, "drawable", context.packageName).takeIf { it != 0 }
}
