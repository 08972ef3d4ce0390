package dates

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// RSS (RFC 822) dates, with and without weekday, then ISO 8601 as Atom and YouTube give them.
private val feedDatePatterns = listOf(
    "EEE, d MMM yyyy HH:mm:ss Z", "EEE, d MMM yyyy HH:mm:ss zzz", "d MMM yyyy HH:mm:ss Z",
    "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"
)

/**
 * Reads a feed date in any of the forms above. Null when none fits.
 */
fun String.toDate(): Date? {
    val text = trim()
    for (pattern in feedDatePatterns) {
        try {
            return SimpleDateFormat(pattern, Locale.ENGLISH).apply { isLenient = false }.parse(text) ?: continue
        } catch (e: ParseException) {
            // try the next form
        }
    }
    return null
}

fun Date.formatDate(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)
