package com.renvolia.templateapp.core.schedule

import dates.formatDate
import dates.toDate

/**
 * One programme of the schedule feed, read from its JSON by field name. start and end are feed
 * dates (see dates.toDate).
 */
class Episode(val seriesId: String?, val title: String?, val episodeTitle: String?, val episodeDescription: String?,
              val squareImage: String?, val widescreenImage: String?, val start: String?, val end: String?) {

    val startMs: Long
        get() = start?.toDate()?.time ?: 0L

    val endMs: Long
        get() = end?.toDate()?.time ?: 0L

    val programmeDate: String?
        get() = start?.toDate()?.formatDate("d MMM yyyy")

    fun isInPast(): Boolean = endMs <= System.currentTimeMillis()
}

/**
 * The programme's times, "HH:mm - HH:mm".
 */
fun Episode.getTime(): String? {
    val from = start?.toDate() ?: return null
    val to = end?.toDate() ?: return null
    return from.formatDate("HH:mm") + " - " + to.formatDate("HH:mm")
}
