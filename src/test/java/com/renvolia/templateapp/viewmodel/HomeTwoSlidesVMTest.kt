/*
 * Plays the current station from the sample feeds until the metadata repo shows a track. It then
 * binds a fresh HeroSlide to the now-playing and video slide models and checks that both read the
 * title, and the now-playing model the favourite state, from that track straight away. The data
 * override rewrites a copy of the sample so that the playing track has no artist, and the test
 * expects the title on its own.
 */
package com.renvolia.templateapp.viewmodel

import app.playback.PlaybackController
import com.renvolia.templateapp.content.CoreTest
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.home.hero.home2Video.HomeTwoVideoVM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.home2nowplaying.HomeTwoNowPlayingVM
import metadata.MetaDataRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import session.PlayerSession
import session.startTestSession
import theme.IconColor
import theme.PrimaryColor
import java.nio.file.Path

@RunWith(RobolectricTestRunner::class)
class HomeTwoSlidesVMTest : CoreTest() {

    @get:Rule
    val copy = TemporaryFolder()

    /** The sample, its playing track without an artist. */
    override val data: Path get() = copy.root.toPath().also {
        super.data.toFile().copyRecursively(it.toFile(), true)
        val tracks = it.resolve("feeds/tracks.json").toFile()
        tracks.writeText(tracks.readText().replace(""""trackArtist": "The Examples", """, ""))
    }

    @Test
    fun slidesBoundWhileATrackPlaysShowItsTitleAloneAndTheFavouriteFromTheFirstUpdate() {
        startTestSession()
        // Every media source reports a 600_000 ms duration, so the shadow player can prepare and
        // play the station.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        loadStationFeeds()
        PlayerSession.playFrom(listOf(PlaybackController.getCurrentStation()!!), 0)
        // The assert that follows needs the metadata repo to report a track already, once idle()
        // has returned.
        idle()
        assertTrue(MetaDataRepo.isTrackShowing(MetaDataRepo.getState()))
        val slide = Startup.Station.Feature.HeroSlide()
        val nowPlaying = HomeTwoNowPlayingVM(LanguagesFeedRepo.strings, PlaybackController.style!!, PrimaryColor(0), IconColor(0))
        nowPlaying.setSlide(slide)
        assertEquals("Blue Morning", nowPlaying.titleLive.value)
        // The favourite flag is read right after setSlide, so it must be true from the first value
        // and not only after a later update.
        assertEquals(true, nowPlaying.favouriteLive.value)
        assertEquals("Blue Morning", HomeTwoVideoVM().apply { attachSlide(slide) }.titleLive.value)
    }
}
