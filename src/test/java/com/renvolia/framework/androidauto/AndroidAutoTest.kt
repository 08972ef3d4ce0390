/*
 * Drives the Android Auto parts under Robolectric. One test plays a single stream through
 * AutoPlaybackManager and expects the shared PlayerSession to report it as playing. The other
 * opens the lock screen and checks that back does not finish it and that its binding has a view
 * model.
 */
package com.renvolia.framework.androidauto

import com.renvolia.framework.androidauto.view.activity.androidautolockscreen.AndroidAutoLockScreenActivity
import android.view.ViewGroup
import androidautobinding.AndroidAutoLockScreenBinding
import androidx.databinding.DataBindingUtil
import android.os.Looper
import androidauto.playback.AutoPlaybackManager
import androidauto.playback.PlaybackConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import player.FileMediaSource
import player.MediaSourceType
import player.PlaybackEvent
import player.PlayerMedia
import player.PlayerService
import service.ServiceSource
import session.PlayerSession
import session.startTestSession
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AndroidAutoTest {

    /**
     * A live service with one IP source at the given URL.
     */
    private class Stream(url: String) : PlayerService {
        private val media = PlayerMedia(listOf(FileMediaSource(url, MediaSourceType.IP)))
        override val title = "Station"
        override val imageUrl = null
        override val sourceForService = ServiceSource.Item(media)
    }

    @Test
    fun theCarsPlayReachesTheAppsPlayer() {
        // ShadowMediaPlayer can only prepare URLs it knows. This one gets a 600,000 ms duration
        // and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://radio.test/live"), ShadowMediaPlayer.MediaInfo(600_000, 0))
        // The session and app startup are set up before AutoPlaybackManager is used.
        startTestSession()
        runAppStartup()
        val station = Stream("http://radio.test/live")
        // The list holds one station, and index 0 makes it the current one.
        AutoPlaybackManager.setServices(listOf(station), 0)
        AutoPlaybackManager.play()
        // Runs the playback work posted to the main looper, so the state can be read
        // synchronously.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(station, PlayerSession.currentService)
        assertEquals(PlaybackEvent.PlaybackState.PLAYING, PlayerSession.playbackState)
    }

    @Test
    fun lockScreenShowsItsLayoutAndSwallowsBack() {
        // With no car connected a configured manager finishes the lock screen on resume.
        AutoPlaybackManager.setConfig(PlaybackConfig.defaultConfig)
        val activity = Robolectric.buildActivity(AndroidAutoLockScreenActivity::class.java).setup().get()
        // Back is pressed on a lock screen that stays open.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        // The layout's root is the first child of the content frame; findBinding returns the
        // binding attached to it.
        val binding = DataBindingUtil.findBinding<AndroidAutoLockScreenBinding>(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        assertNotNull(binding!!.viewModel)
    }
}
