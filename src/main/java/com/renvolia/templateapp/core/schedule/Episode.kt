package com.renvolia.templateapp.core.schedule

import app.playback.PlaybackController
import com.renvolia.templateapp.core.languages.Languages
import player.PlayerService
import service.ServiceSource
import java.util.Calendar

/**
 * One programme of the station's weekly schedule, read from the schedule feed's JSON by field
 * name: it airs each week on dayOfWeek (Calendar.SUNDAY = 1 ... SATURDAY = 7) from startTime to
 * endTime ("HH:mm"). It plays on the current station's stream.
 */
class Episode(override val id: String?, val seriesId: String?, val episodeTitle: String?, val episodeDescription: String?,
              val squareImage: String?, val widescreenImage: String?, val dayOfWeek: Int, val startTime: String?, val endTime: String?) : PlayerService {

    override val title: String?
        get() = episodeTitle

    override val description: String?
        get() = episodeDescription

    override val imageUrl: String?
        get() = squareImage ?: widescreenImage

    override val sourceForService: ServiceSource
        get() = ServiceSource.Item(PlaybackController.getCurrentStation()?.let { PlaybackController.createStationMedia(it, null) })

    /** The weekday's name and the day it falls on in the current week, e.g. "Monday 14 Dec". */
    val programmeDate: String?
        get() = occurrence(startTime)?.let { String.format("%tA %<te %<tb", it) }

    fun isInPast(): Boolean = (occurrence(endTime)?.timeInMillis ?: Long.MAX_VALUE) <= System.currentTimeMillis()

    fun isOnAir(now: Calendar = Calendar.getInstance()): Boolean {
        val start = occurrence(startTime, now) ?: return false
        val end = occurrence(endTime, now) ?: return false
        return !now.before(start) && now.before(end)
    }

    /** How far this week's airing has got, 0 to 100. */
    fun progress(now: Calendar = Calendar.getInstance()): Int {
        val start = occurrence(startTime, now)?.timeInMillis ?: return 0
        val end = occurrence(endTime, now)?.timeInMillis ?: return 0
        return if (end <= start) 0 else ((now.timeInMillis - start) * 100 / (end - start)).toInt().coerceIn(0, 100)
    }

    /** This week's airing at the given "HH:mm" time, the week starting on the calendar's first day. */
    private fun occurrence(time: String?, now: Calendar = Calendar.getInstance()): Calendar? {
        val parts = time?.split(":")?.mapNotNull { it.trim().toIntOrNull() }?.takeIf { it.size == 2 } ?: return null
        return (now.clone() as Calendar).apply {
            set(Calendar.DAY_OF_WEEK, dayOfWeek)
            set(Calendar.HOUR_OF_DAY, parts[0])
            set(Calendar.MINUTE, parts[1])
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }
}

/**
 * The programme's day, relative to today where it is near ("Today", "Tomorrow", "Yesterday"), and
 * its times.
 */
fun getDateTime(episode: Episode, strings: Languages.Language.Strings): String? {
    val days = listOf(strings.day_sun, strings.day_mon, strings.day_tue, strings.day_wed, strings.day_thu, strings.day_fri, strings.day_sat)
    val day = when ((episode.dayOfWeek - Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 7) % 7) {
        0 -> strings.day_today
        1 -> strings.day_tomorrow
        6 -> strings.day_yesterday
        else -> days.getOrNull(episode.dayOfWeek - 1)
    }
    return listOfNotNull(day, episode.getTime()).joinToString(" ").ifEmpty { null }
}

/**
 * The programme's times, "HH:mm - HH:mm".
 */
fun Episode.getTime(): String? = if (startTime == null || endTime == null) null else "$startTime - $endTime"
