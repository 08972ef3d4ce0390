/*
 * Tests PlaybackController on top of the core that CoreTest starts fresh for each test against the
 * sample feed data. The tests cover the station picked at start and its now-playing detail, the
 * handover back to the station after a track preview, station lookup by index, location and change
 * checks, area changes, on-request content loading, search scoring, and the theme and feature
 * settings. They also cover settings that are saved to and reset from shared preferences, and
 * startup flags that are passed through unchanged.
 */
package com.renvolia.templateapp.content

import android.location.Location
import app.playback.PlaybackController
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import player.MediaSourceType
import player.PlaybackEvent
import session.PlayerSession
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaybackControllerTest : CoreTest() {

    @Test
    fun theStartPicksAStationAndItsNowPlayingTrackMakesTheDetail() {
        // Station "one" is current as soon as the core has started, before any feed is fetched.
        assertEquals("one", PlaybackController.getCurrentStationId())
        loadStationFeeds()
        assertEquals("Blue Morning", TracksFeedRepo.currentNowPlaying!!.trackTitle)
        assertEquals(listOf("Long Road"), TracksFeedRepo.recentlyPlayedList.map { it.title })
        // With null as its second argument, the detail takes its title and subtitle from the
        // now-playing track and its artist.
        val detail = PlaybackController.resolveDetail(PlaybackController.getCurrentStation()!!, null)
        assertEquals("Blue Morning" to "The Examples", detail.title to detail.subtitle)
    }

    @Test
    fun aTrackPreviewThatInterruptedTheStationGivesItBackWhenItCompletes() {
        val station = PlaybackController.getCurrentStation()!!
        PlayerSession.playFrom(listOf(station), 0)
        // This flags that the preview interrupted a playing station, and that flag is what lets
        // the completion event hand playback back.
        TracksFeedRepo.trackPreviewDidStartWhileStationWasPlaying()
        PlayerSession.playFrom(listOf(Episode("preview", null, null, null, null, null, 1, null, null)), 0)
        // A COMPLETE event in the STOPPED state from an IP_OD source ends the preview, and the
        // session's current service becomes the station again.
        PlayerSession.playerEventReceived(PlaybackEvent(this, PlaybackEvent.EventType.COMPLETE, PlaybackEvent.PlaybackState.STOPPED, MediaSourceType.IP_OD, null))
        assertEquals(station, PlayerSession.getCurrentService())
    }

    @Test
    fun stationsAreListedLocatedAndChangesChecked() {
        assertEquals(2, PlaybackController.getStationCount())
        assertEquals(listOf("two"), PlaybackController.getOtherStations().map { it.stationId })
        assertEquals(1, PlaybackController.getStationIndex(PlaybackController.getStationById("two")!!))
        val london = Location("").apply { latitude = 51.4; longitude = -0.1 }
        // A point at 51.4, -0.1 resolves to station "one".
        assertEquals("one", PlaybackController.findNearestStationId(london))
        assertFalse(PlaybackController.stationSelectionUsesLocation())
        val answers = mutableListOf<Boolean>()
        PlaybackController.checkStationChangeAllowed("two") { answers += it }
        PlaybackController.checkStationChangeAllowed("gone") { answers += it }
        // No idle or await comes before this check, so both callbacks have already run by the time
        // it is made. The known station "two" is allowed and the unknown "gone" is refused.
        assertEquals(listOf(true, false), answers)
    }

    @Test
    fun anAreaChangeIsKeptAndReloadsTheStationFeeds() {
        assertEquals("north", PlaybackController.currentArea!!.id)
        val before = NewsFeedRepo.getFeedsForStation("one")!!.single()
        // Choosing the second area saves its id, "south", under app_area_guid and swaps the
        // station's news feed for a new object, as the identity check shows. The news then reloads
        // in the background, hence the await.
        PlaybackController.setCurrentArea(PlaybackController.getAreas()[1])
        assertEquals("south", prefs.getString("app_area_guid", null))
        assertTrue(NewsFeedRepo.getFeedsForStation("one")!!.single() !== before)
        assertEquals(2, await { NewsFeedRepo.getSortedNewsItemsForFeature("news").takeIf { it.isNotEmpty() } }.size)
        PlaybackController.clearCurrentArea()
        // After clearCurrentArea no saved area is left.
        assertFalse(PlaybackController.hasSavedArea())
    }

    @Test
    fun contentIsLoadedOnRequest() {
        var od: List<ODItem>? = null
        var odFeeds: List<ODItem>? = null
        var social: List<SocialItem>? = null
        // This starts non-null, so the assertNull below shows that the callback for the unknown
        // feed "gone" was handed null; the earlier awaits have run the looper by then.
        var missing: List<ODItem>? = listOf()
        PlaybackController.loadOdItems("one", "podcasts", "breakfast") { od = it }
        PlaybackController.loadOdFeeds("one", "podcasts") { odFeeds = it }
        PlaybackController.loadSocialItems("one", "social") { social = it }
        PlaybackController.loadOdItems("one", "podcasts", "gone") { missing = it }
        // Each loader answers through its callback, so await runs the looper until each value has
        // arrived.
        assertEquals(listOf("ep-2", "ep-1"), await { od }.map { it.guid })
        assertEquals(2, await { odFeeds }.size)
        assertEquals(SocialItem.SocialType.INSTAGRAM, await { social }.first().type)
        assertNull(missing)
        var news: Int? = null
        var videos: Int? = null
        // Only the sizes are kept here, and the ?. lets a null list arrive as a null count.
        PlaybackController.loadNewsItems("two", "news2", "news-two") { news = it?.size }
        PlaybackController.loadYouTubeItems("one", "videos", "channel") { videos = it?.size }
        assertEquals(2, await { news })
        assertEquals(1, await { videos })
    }

    @Test
    fun searchScoresOnDemandItemsAndStationsWhateverTheCase() {
        loadStationFeeds()
        val (capitals, _) = PlaybackController.search("BREAKFAST")
        // An upper-case query scores the same as any other case, and both episodes score 105.
        assertEquals(listOf(105, 105), capitals.map { it.first })
        val (items, _) = PlaybackController.search("Tuesday breakfast")
        // Results come highest score first: ep-2 scores 12 for "Tuesday breakfast" and ep-1 scores
        // 5.
        assertEquals(listOf(12 to "ep-2", 5 to "ep-1"), items.map { it.first to it.second.guid })
        val (_, stations) = PlaybackController.search("Radio two")
        // Station "two" scores 210 for "Radio two" and station "one" scores 5.
        assertEquals(listOf(210 to "two", 5 to "one"), stations.map { it.first to it.second.stationId })
        var found: List<ODItem>? = null
        val feed = PlaybackController.createSearchFeed("one", "podcasts", "monday") { found = it }
        // The search feed's url is the podcast feed's url with the query added as q, and only ep-1
        // matches "monday".
        assertEquals("$url/feeds/podcast.xml?q=monday", feed.url)
        assertEquals(listOf("ep-1"), await { found }.map { it.guid })
        assertFalse(feed.failed)
    }

    @Test
    fun themeAndFeaturesComeFromTheCurrentStation() {
        assertEquals("home", PlaybackController.homeFeature!!.id)
        assertEquals(Startup.LayoutType.THEME_ONE, PlaybackController.homeLayout)
        assertEquals(Startup.LayoutType.LIST, PlaybackController.menuLayout)
        assertEquals("#1565C0", PlaybackController.primaryColor)
        assertEquals("81111", PlaybackController.smsNumber)
        assertEquals("studio@one.example", PlaybackController.email)
        assertEquals(listOf("news"), PlaybackController.getCurrentFeaturesByType(Startup.FeatureType.RSS).map { it.id })
        // getAllFeatures returns 16 features for the sample data.
        assertEquals(16, PlaybackController.getAllFeatures().size)
        // -1 comes back when the feature type has no tracking id.
        assertEquals(-1, PlaybackController.getFeatureTrackingId(Startup.FeatureType.MGS))
        assertEquals(Styles.StyleType.LIGHT, PlaybackController.style!!.type)
    }

    @Test
    fun settingsArePersistedAndReset() {
        // Auto-play starts out off, and the setters below write through to the app's default
        // shared preferences.
        assertFalse(PlaybackController.isAutoPlayOnStartup())
        PlaybackController.setAutoPlayOnStartup(true)
        PlaybackController.setUseHqStreamOnMobile(true)
        PlaybackController.acceptPrivacyPolicy()
        assertTrue(prefs.getBoolean("auto_play_on_startup", false))
        assertTrue(PlaybackController.isHqStreamOnMobile())
        assertTrue(PlaybackController.hasAgreedPrivacyPolicy())
        // The version code is stored as an Int but read back as a Long.
        prefs.edit().putInt("app_ver_code", 5).commit()
        assertEquals(5L, PlaybackController.getAppVersionCode())

        // resetSettings clears the HQ-stream setting and the version code, which reads -1 once
        // gone. resetState forgets the current station and the current area.
        PlaybackController.resetSettings()
        PlaybackController.resetState()
        assertFalse(PlaybackController.isHqStreamOnMobile())
        assertEquals(-1L, PlaybackController.getAppVersionCode())
        assertNull(PlaybackController.getCurrentStation())
        assertNull(PlaybackController.currentArea)
    }

    @Test
    fun startupSettingsArePassedThrough() {
        // These flags come straight from the sample startup data.
        assertTrue(PlaybackController.isAppLive())
        assertTrue(PlaybackController.maskMenuIcons())
        assertFalse(PlaybackController.launchOnPrimaryStation())
        assertTrue(PlaybackController.userCanSelectDefaultStation())
        assertEquals("$url/pages/terms.html", PlaybackController.getTermsUrl())
        assertEquals("Notifications", PlaybackController.getPushNotificationConfig()!!.pushTopicsScreenTitle)
        assertFalse(PlaybackController.hasSplashAdvert())
        assertFalse(PlaybackController.hasSsoLogin())
        assertFalse(PlaybackController.needsPrivacyConsent)
    }
}
