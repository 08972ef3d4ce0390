/*
 * Drives PlayerViewModel against the real PlayerSession on Robolectric's shadow media player. One
 * test plays, labels and seeks a 120-second item. The other checks that a model set to a service
 * that is no longer playing shows no progress and a dash for its duration.
 */
package player

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import service.ServiceSource
import session.PlayerSession
import session.startTestSession
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerViewModelTest {

    private class Item(val url: String, type: MediaSourceType) : PlayerService {
        private val media = PlayerMedia(listOf(FileMediaSource(url, type)))
        override val title = url
        override val imageUrl = null
        override val sourceForService = ServiceSource.Item(media)
    }

    /**
     * Each item registers a 120_000 ms duration for its url with the shadow player, so the player
     * can prepare it.
     */
    private fun item(url: String, type: MediaSourceType) = Item(url, type).also {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(120_000, 0))
    }

    /**
     * idleFor moves the main looper clock on by the given seconds and runs the tasks due within
     * that span; with 0 it runs only the tasks already due.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Before
    fun setUp() = startTestSession()

    @Test
    fun seekingMovesThePlayerAndLabelsShowPositionAndRemainingTime() {
        val episode = item("http://127.0.0.1/episode.mp3", MediaSourceType.IP_OD)
        val vm = PlayerViewModel().apply { initialize(episode, null, PlayerSession) }
        vm.togglePlayback()
        idle()
        assertEquals(PlaybackEvent.PlaybackState.PLAYING, vm.playbackState.value)
        assertEquals(true, vm.canPauseState.value)

        // At 30_000 of 120_000 ms the position label is 00:30, and the remaining 90 seconds are
        // shown negative as -01:30.
        vm.onProgressUpdate(-1, 30_000, 120_000, 25)
        assertEquals("00:30", vm.positionLabel.value)
        assertEquals("-01:30", vm.durationLabel.value)

        vm.onSeekStarted()
        // Seeking to 50 percent of 120_000 ms puts the session at 60_000 ms, and the progress bar
        // stays at 50.
        vm.onSeekFinished(50)
        idle()
        assertEquals(60_000L, PlayerSession.positionMs)
        assertEquals(50, vm.progressState.value)
    }

    @Test
    fun aServiceOfUnknownDurationShowsNoProgress() {
        val unknownLength = item("http://127.0.0.1/stream.mp3", MediaSourceType.IP_OD)
        // The item plays for 30 seconds and is then replaced by another, so unknownLength is no
        // longer current when the model is set to it.
        unknownLength.play()
        idle(30)
        item("http://127.0.0.1/other.mp3", MediaSourceType.IP_OD).play()

        val vm = PlayerViewModel().apply { setService(unknownLength) }
        assertEquals(0, vm.progressState.value)
        assertEquals("-", vm.durationLabel.value)
    }
}
