/*
 * Drives the home activity in Robolectric through its list pages (podcast channels and episodes,
 * social posts, recently played tracks, favourites, stations, news and the two searches), taps
 * rows found by their visible text, and checks what follows: the player session's current service,
 * started intents, dialogs, toolbar titles or the texts on screen. The helpers share one lazily
 * built activity per test. The view walkers start from its decor view, and row climbs from a text
 * up to the list item that holds it. Every test but the stations one loads the station feeds
 * before opening a page, and the @After hook stops playback so no service carries over into the
 * next test.
 */
package com.renvolia.templateapp.screens

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.playback.PlaybackController
import com.renvolia.templateapp.R
import com.renvolia.templateapp.content.CoreTest
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.activity.home.HomeActivity
import com.renvolia.templateapp.view.fragment.news.NewsDetailPagerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import session.PlayerSession

@RunWith(RobolectricTestRunner::class)
class ListPagesTest : CoreTest() {

    /**
     * Lazy, so the activity is built and set up on the first helper call in a test and every
     * helper then works on that same instance; JUnit makes a fresh test object per test, so each
     * test gets its own activity.
     */
    private val activity by lazy { Robolectric.buildActivity(HomeActivity::class.java).setup().get() }

    /**
     * Depth-first list of the view and its descendants, entering a ViewGroup only while it is
     * shown. A hidden group is still returned, but nothing under it is. A hidden leaf is returned
     * too, so callers that want visible views must check isShown again.
     */
    private fun views(view: View): List<View> =
        if (view is ViewGroup && view.isShown) listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else listOf(view)

    /**
     * The isShown filter is repeated because views keeps hidden leaves; the texts come out in tree
     * order.
     */
    private fun texts() = views(activity.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /** Opens the feature's page and waits for the text. */
    private fun open(featureId: String, text: String): List<String> {
        // The !! fails the test at once if the current station has no feature with this id.
        activity.navigateToFeature(PlaybackController.getCurrentStationFeature(featureId)!!)
        // The page fills in after navigation, so the result is taken only once the list contains
        // the text; takeIf yields null before then.
        return await { texts().takeIf { text in it } }
    }

    /** The list row that shows the text. */
    private fun row(text: String): View {
        // Unlike texts, this does not check isShown, so the first matching TextView in depth-first
        // order wins even if it is hidden; first throws if none has the text.
        var view: View = views(activity.window.decorView).first { it is TextView && it.text == text }
        // Climbs until the direct parent is a RecyclerView, so the result is the item view the
        // adapter bound, whose click listener and child buttons (btnPlay, btnDownload, btnMore)
        // the tests use. A text outside any list climbs to the decor view, whose parent is not a
        // View, and the cast fails.
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    /** Opens the first podcast channel's episodes. */
    private fun openEpisodes() {
        loadStationFeeds()
        // Opening the page with the feature's first feed goes straight to that channel's episodes,
        // skipping the channel tap that onDemandListsTheChannelsThenAChannelsEpisodes makes; the
        // !! and [0] fail if the feature or its feeds are missing.
        activity.navigateToPage(PlaybackController.getCurrentStationFeature("podcasts"), PlaybackController.getCurrentStationFeature("podcasts")!!.feeds!![0])
        await { texts().takeIf { "Breakfast: Monday" in it } }
    }

    /** Types the query into the open search page's field and submits it from the keyboard. */
    private fun search(query: String) {
        // The field is awaited because the search page appears after the tap. The editor action
        // sends the keyboard's search key, so the query is submitted the way a user would submit
        // it, not only typed.
        await { activity.findViewById<EditText>(R.id.edtSearch) }.apply { setText(query) }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /**
     * Stops any playback a test started, so the next test begins with no current service.
     */
    @After
    fun stopPlayer() = PlayerSession.stop()

    @Test
    fun onDemandListsTheChannelsThenAChannelsEpisodes() {
        loadStationFeeds()
        open("podcasts", "The Breakfast Show")
        row("The Breakfast Show").performClick()
        val shown = await { texts().takeIf { "Breakfast: Monday" in it } }
        assertTrue("Breakfast: Tuesday" in shown)
        // The toolbar title switches to the tapped channel's name.
        assertEquals("The Breakfast Show", activity.findViewById<TextView>(R.id.txtTitle)!!.text.toString())
    }

    @Test
    fun anEpisodesPlayStartsIt() {
        openEpisodes()
        row("Breakfast: Monday").findViewById<View>(R.id.btnPlay)!!.performClick()
        // Playback starts after the click, so the current service is awaited; the cast fails if
        // anything other than an on-demand item is playing.
        assertEquals("ep-1", (await { PlayerSession.getCurrentService() } as ODItem).guid)
    }

    @Test
    fun anEpisodesDownloadShowsItDownloaded() {
        openEpisodes()
        row("Breakfast: Monday").findViewById<View>(R.id.btnDownload)!!.performClick()
        // Waits for the clicked row's button label to turn to Downloaded. The next check shows the
        // other episode still reads Download, so only the clicked episode changed.
        await { row("Breakfast: Monday").findViewById<TextView>(R.id.btnDownload)!!.takeIf { it.text == "Downloaded" } }
        assertEquals("Download", row("Breakfast: Tuesday").findViewById<TextView>(R.id.btnDownload)!!.text)
    }

    @Test
    fun anEpisodesMoreSharesItsLink() {
        openEpisodes()
        row("Breakfast: Monday").findViewById<View>(R.id.btnMore)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        val sent = await { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_SEND, sent.action)
        // The link in the share text is URL-encoded, so itemId=ep-1 appears with '=' written as
        // %3D.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("itemId%3Dep-1"))
    }

    @Test
    fun aSocialPostsShareSendsItAndATapOpensItsLink() {
        loadStationFeeds()
        open("social", "Festival line-up announced!")
        row("Festival line-up announced!").findViewById<View>(R.id.btnShare)!!.performClick()
        // The share intent's text is the post text, a newline, then the post's link;
        // nextStartedActivity pops intents in order, so the row tap below is read separately.
        assertEquals("Festival line-up announced!\nhttps://www.instagram.com/p/festival", shadowOf(activity).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT))
        row("Festival line-up announced!").performClick()
        assertEquals("https://www.instagram.com/p/festival", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun aRecentlyPlayedLikeListsTheTrackInFavouritesAndASecondLikeTakesItOut() {
        loadStationFeeds()
        open("tracks", "Blue Morning")
        row("Blue Morning").findViewById<View>(R.id.btnLike)!!.performClick()
        open("favourites", "Blue Morning")
        // The favourites fragment's root view is kept, because its background is how the test
        // tells an empty list from one with rows.
        val list = activity.supportFragmentManager.findFragmentById(R.id.content)!!.requireView()
        // No background while the liked track is listed.
        assertNull(list.background)
        row("Blue Morning").findViewById<View>(R.id.btnLike)!!.performClick()
        // The second like removes the track; the test waits for the background to appear as the
        // list empties, then checks the title is gone.
        await { list.background }
        assertTrue("Blue Morning" !in texts())
    }

    @Test
    fun aRecentlyPlayedPreviewPlaysTheTracksClip() {
        loadStationFeeds()
        open("tracks", "Long Road")
        row("Long Road").findViewById<View>(R.id.btnPreview)!!.performClick()
        // The preview plays the track's clip, whose id is its audio URL on the test server.
        assertEquals("$url/audio/track2.mp3", await { PlayerSession.getCurrentService() }.id)
    }

    @Test
    fun theStationsPageListsTheStationsAndATapPlaysOne() {
        open("stations", "Radio Two")
        row("Radio Two").performClick()
        // This page needs no loaded feeds: the stations come from the startup data, and the tapped
        // row plays the station with id two.
        assertEquals("two", (await { PlayerSession.getCurrentService() } as Startup.Station).stationId)
    }

    @Test
    fun aNewsItemTapOpensTheArticlePagerAtThatArticleWithItsGallery() {
        loadStationFeeds()
        // Passing null as the page opens the news feature's default view rather than a specific
        // feed.
        activity.navigateToPage(PlaybackController.getCurrentStationFeature("news"), null)
        await { texts().takeIf { "Roadworks close the high street" in it } }
        row("Roadworks close the high street").performClick()
        await { texts().takeIf { "Buses take a diversion until Friday." in it } }
        val pager = activity.supportFragmentManager.findFragmentById(R.id.content) as NewsDetailPagerFragment
        // The pager opens at index 1, the position of the tapped article, not at the first one.
        assertEquals(1, (pager.requireView() as ViewPager2).currentItem)
        // single throws unless exactly one shown gallery exists, so galleries on pages other than
        // the current one must not be shown.
        val gallery = views(pager.requireView()).single { it.id == R.id.gallery && it.isShown } as ViewPager2
        assertEquals(1, gallery.adapter!!.itemCount)
        (pager.requireView() as ViewPager2).setCurrentItem(0, false)
        await { texts().takeIf { "Music, food and fireworks in the park." in it } }
    }

    @Test
    fun theNewsSearchListsTheArticlesFoundAndATapOpensOne() {
        loadStationFeeds()
        activity.navigateToPage(PlaybackController.getCurrentStationFeature("news"), null)
        // The search button is awaited because the news page builds it after navigation.
        await { activity.findViewById<View>(R.id.btnSearch) }.performClick()
        search("roadworks")
        await { texts().takeIf { "Roadworks close the high street" in it } }
        // The query keeps the matching article and leaves out the other one.
        assertTrue("Town festival returns this weekend" !in texts())
        row("Roadworks close the high street").performClick()
        await { texts().takeIf { "Buses take a diversion until Friday." in it } }
    }

    @Test
    fun thePodcastSearchListsEpisodesAndStationsBestFirstAndATapPlaysOne() {
        loadStationFeeds()
        open("podcasts", "The Breakfast Show")
        activity.findViewById<View>(R.id.btnSearch)!!.performClick()
        // Before any query the result list carries a background, which the test treats as its
        // empty state; takeIf waits for that background to be set.
        val list = await { activity.findViewById<View>(R.id.list)?.takeIf { it.background != null } }
        search("radio two")
        // Exactly two station rows are expected, and the first assertion checks Radio Two ranks
        // first for the query "radio two".
        val stations = await { activity.findViewById<RecyclerView>(R.id.stations)!!.takeIf { it.childCount == 2 } }
        assertEquals("Radio Two", stations.getChildAt(0).findViewById<TextView>(R.id.txtVwTitle)!!.text)
        // Once results arrive, the list's empty-state background is cleared.
        assertNull(list.background)
        search("breakfast")
        await { texts().takeIf { "Breakfast: Monday" in it && "Breakfast: Tuesday" in it } }
        row("Breakfast: Monday").findViewById<View>(R.id.btnPlay)!!.performClick()
        assertEquals("ep-1", (await { PlayerSession.getCurrentService() } as ODItem).guid)
    }
}
