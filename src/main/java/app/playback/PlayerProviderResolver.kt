package app.playback

import com.renvolia.templateapp.core.startup.Startup
import player.PlayerMedia
import java.net.MalformedURLException

/**
 * Builds the media the player plays for a url or a station.
 */
interface PlayerProviderResolver {

    fun createPlayerMedia(mediaUrl: String?, mimeType: String?, persistPlaybackPosition: Boolean, imaAdvert: Startup.Advert?): PlayerMedia?

    @Throws(MalformedURLException::class)
    fun createStationMedia(station: Startup.Station, imaAdvert: Startup.Advert?): PlayerMedia?

    @Throws(MalformedURLException::class)
    fun buildMediaForStation(station: Startup.Station, imaAdvert: Startup.Advert?): PlayerMedia?
}
