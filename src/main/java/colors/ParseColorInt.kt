package colors

import android.graphics.Color

/**
 * A colour written as "#RRGGBB" or "#AARRGGBB" (or a colour name), or null if it is not one.
 */
fun String.parseColorInt(): Int? = try {
    Color.parseColor(this)
} catch (e: IllegalArgumentException) {
    null
}
