package com.renvolia.templateapp.core.social

import com.renvolia.templateapp.core.languages.Languages
import dates.formatDate
import dates.toDate
import java.util.Calendar

/**
 * One post of a station's social feed, read from its JSON by field name.
 */
class SocialItem(val type: SocialType?, val fromName: String?, val text: String?, val caption: String?,
                 val imageUrl: String?, val link: String?, val publishTime: String?) {

    enum class SocialType { FACEBOOK, TWITTER, INSTAGRAM }

    /** "Today 08:00" or "Yesterday 07:20" for recent posts, else the day, e.g. "3 Dec". */
    fun getTimeFromNow(time: String, strings: Languages.Language.Strings): String? {
        val date = time.toDate() ?: return null
        val day = Calendar.getInstance().apply { this.time = date }
        val today = Calendar.getInstance()
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
        val sameDay = { a: Calendar, b: Calendar -> a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR) }
        return when {
            sameDay(day, today) -> "${strings.day_today} ${date.formatDate("HH:mm")}"
            sameDay(day, yesterday) -> "${strings.day_yesterday} ${date.formatDate("HH:mm")}"
            else -> date.formatDate("d MMM")
        }
    }
}
