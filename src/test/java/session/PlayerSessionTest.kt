/*
 * Checks how PlayerSession handles sources. The current station plays its HQ stream with the
 * notification detail the controller resolves, passing through BUFFERING, PLAYING and STOPPED. A
 * service whose first source throws on load falls back to its next source, and a service whose
 * only source throws is marked failed and left stopped.
 */
package session

import android.os.Looper
import app.playback.PlaybackController
import com.renvolia.templateapp.content.CoreTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import player.FileMediaSource
import player.MediaSourceType
import player.PlaybackEvent
import player.PlaybackEvent.PlaybackState
import player.PlayerMedia
import player.PlayerService
import service.ServiceSource

@RunWith(RobolectricTestRunner::class)
class PlayerSessionTest : CoreTest() {

    /**
     * Each url becomes one live IP source, and the fallback test relies on them being tried in the
     * order given.
     */
    private class Stream(vararg urls: String) : PlayerService {
        private val media = PlayerMedia(urls.map { FileMediaSource(it, MediaSourceType.IP) })
        override val title = "Station"
        override val imageUrl = null
        override val sourceForService = ServiceSource.Item(media)
    }

    private fun playing(vararg urls: String) = playing { Stream(*urls).play() }

    /**
     * startTestSession runs before the listener is added, so each call starts from a fresh session
     * and records only that run's PLAYBACK states; idling the main looper lets the queued events
     * arrive before the list is returned.
     */
    private fun playing(play: () -> Unit): List<PlaybackState> {
        val states = ArrayList<PlaybackState>()
        startTestSession()
        PlayerSession.addPlayerEventListener { if (it.type == PlaybackEvent.EventType.PLAYBACK) states.add(it.state) }
        play()
        shadowOf(Looper.getMainLooper()).idle()
        return states
    }

    @Test
    fun playsTheStationsLiveStreamThenStops() {
        // Every source reports a 600_000 ms duration, so the station's stream can prepare.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        val station = PlaybackController.getCurrentStation()!!
        val states = playing { station.play() }
        assertEquals(station.getHQStream(), PlayerSession.currentSource?.url)
        assertEquals(PlaybackController.resolveDetail(station, null), PlayerSession.getNotificationDetail())
        assertEquals(PlaybackState.PLAYING, PlayerSession.playbackState)
        PlayerSession.stop()
        // The list is checked right after stop() with no further idle, so STOPPED must already
        // have been delivered by then.
        assertEquals(listOf(PlaybackState.BUFFERING, PlaybackState.PLAYING, PlaybackState.STOPPED), states)
    }

    @Test
    fun aFailingSourceFallsBackToTheNextAndAllFailingMarksTheService() {
        // The IOException registered for hq makes the shadow player fail to load it, so playback
        // ends up on lq.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://127.0.0.1/hq"), java.io.IOException())
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/lq"), ShadowMediaPlayer.MediaInfo(600_000, 0))
        playing("http://127.0.0.1/hq", "http://127.0.0.1/lq")
        assertEquals("http://127.0.0.1/lq", PlayerSession.currentSource?.url)
        assertEquals(PlaybackState.PLAYING, PlayerSession.playbackState)

        ShadowMediaPlayer.addException(DataSource.toDataSource("http://127.0.0.1/gone"), java.io.IOException())
        // Its only source fails, so the service has no source left to fall back to.
        playing("http://127.0.0.1/gone")
        assertTrue(PlayerSession.currentService!!.hasFailed())
        assertEquals(PlaybackState.STOPPED, PlayerSession.playbackState)
    }
}
