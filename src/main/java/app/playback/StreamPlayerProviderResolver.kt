package app.playback

import com.renvolia.templateapp.core.startup.Startup
import downloads.OnDemandDownloads
import player.FileMediaSource
import player.MediaSourceType
import player.PlayerMedia

/**
 * Plays a url as an on-demand source, and a station as its live stream: the HQ stream, with the
 * LQ stream as its low quality form, or the LQ stream alone, with the listener's location where they name it.
 * Adverts are not inserted.
 */
class StreamPlayerProviderResolver : PlayerProviderResolver {

    override fun createPlayerMedia(mediaUrl: String?, mimeType: String?, persistPlaybackPosition: Boolean, imaAdvert: Startup.Advert?): PlayerMedia? =
        mediaUrl?.let { PlayerMedia(listOf(FileMediaSource(it, MediaSourceType.IP_OD, localStream = OnDemandDownloads.localStream(it)))) }

    override fun createStationMedia(station: Startup.Station, imaAdvert: Startup.Advert?): PlayerMedia? =
        buildMediaForStation(station, imaAdvert)

    override fun buildMediaForStation(station: Startup.Station, imaAdvert: Startup.Advert?): PlayerMedia? {
        val stream = PlaybackController.applyLocation(station.getHQStream() ?: station.getLQStream() ?: return null)
        val lowQuality = station.getLQStream()?.let { PlaybackController.applyLocation(it) }?.takeIf { it != stream }
        return PlayerMedia(listOf(FileMediaSource(stream, MediaSourceType.IP, lowQuality)))
    }
}
