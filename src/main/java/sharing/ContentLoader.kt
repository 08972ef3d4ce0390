package sharing

import app.deeplink.getStationShareLink
import app.playback.PlaybackController
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import content.ContentItem

/**
 * Builds the content the share option hands on: the current station with the song, else the show,
 * it has on now, and the station's share link. Without a current station there is nothing to share.
 */
object ContentLoader {

    fun requestContent(strings: Languages.Language.Strings, callback: (ContentItem?) -> Unit) {
        val station = PlaybackController.getCurrentStation() ?: return callback(null)
        val onNow = TracksFeedRepo.currentNowPlaying?.let { "${strings.schedule_programme_nowplaying}: ${it.trackTitle} - ${it.trackArtist}" }
            ?: ScheduleFeedRepo.currentShow?.let { "${strings.schedule_programme_onair}: ${it.title}" }
        getStationShareLink { link -> callback(ContentItem(station.name, listOfNotNull(station.name, onNow, link).joinToString("\n"))) }
    }
}
