package com.renvolia.templateapp.screens

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.playback.PlaybackController
import com.renvolia.templateapp.R
import com.renvolia.templateapp.content.CoreTest
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.view.activity.home.HomeActivity
import com.renvolia.templateapp.view.fragment.news.NewsDetailPagerFragment
import favourites.FavouritesRepo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import session.PlayerSession

@RunWith(RobolectricTestRunner::class)
class ListPagesTest : CoreTest() {

    private val activity by lazy { Robolectric.buildActivity(HomeActivity::class.java).setup().get() }

    private fun views(view: View): List<View> =
        if (view is ViewGroup && view.isShown) listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else listOf(view)

    private fun texts() = views(activity.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /** Opens the feature's page and waits for the text. */
    private fun open(featureId: String, text: String): List<String> {
        activity.navigateToFeature(PlaybackController.getCurrentStationFeature(featureId)!!)
        return await { texts().takeIf { text in it } }
    }

    /** The list row that shows the text. */
    private fun row(text: String): View {
        var view: View = views(activity.window.decorView).first { it is TextView && it.text == text }
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    @After
    fun stopPlayer() = PlayerSession.stop()

    @Test
    fun onDemandListsTheChannelsThenAChannelsEpisodes() {
        loadStationFeeds()
        open("podcasts", "The Breakfast Show")
        row("The Breakfast Show").performClick()
        val shown = await { texts().takeIf { "Breakfast: Monday" in it } }
        assertTrue("Breakfast: Tuesday" in shown)
        assertEquals("The Breakfast Show", activity.findViewById<TextView>(R.id.txtTitle)!!.text.toString())
    }

    @Test
    fun anEpisodesPlayStartsIt() {
        loadStationFeeds()
        activity.navigateToPage(PlaybackController.getCurrentStationFeature("podcasts"), PlaybackController.getCurrentStationFeature("podcasts")!!.feeds!![0])
        await { texts().takeIf { "Breakfast: Monday" in it } }
        row("Breakfast: Monday").findViewById<View>(R.id.btnPlay)!!.performClick()
        assertEquals("ep-1", (await { PlayerSession.getCurrentService() } as ODItem).guid)
    }

    @Test
    fun socialListsTheServedPosts() {
        loadStationFeeds()
        val shown = open("social", "Festival line-up announced!")
        assertTrue(shown.containsAll(listOf("radioone", "Roadworks: high street closed until Friday")))
    }

    @Test
    fun tracksListsTheTracksPlayed() {
        loadStationFeeds()
        val shown = open("tracks", "Blue Morning")
        assertTrue(shown.containsAll(listOf("The Examples", "Long Road", "Sample Band")))
    }

    @Test
    fun favouritesShowTheEmptyStateThenTheTrackLiked() {
        activity.navigateToFeature(PlaybackController.getCurrentStationFeature("favourites")!!)
        idle()
        val list = activity.supportFragmentManager.findFragmentById(R.id.content)!!.requireView()
        assertNotNull(list.background)
        val track = NowPlaying("Blue Morning", "The Examples", null)
        FavouritesRepo.toggleLike(activity, track) {}
        try {
            await { texts().takeIf { "Blue Morning" in it } }
            assertNull(list.background)
        } finally {
            FavouritesRepo.toggleLike(activity, track) {}
        }
    }

    @Test
    fun aNewsItemTapOpensTheArticlePagerAtThatArticleWithItsGallery() {
        loadStationFeeds()
        activity.navigateToPage(PlaybackController.getCurrentStationFeature("news"), null)
        await { texts().takeIf { "Roadworks close the high street" in it } }
        row("Roadworks close the high street").performClick()
        await { texts().takeIf { "Buses take a diversion until Friday." in it } }
        val pager = activity.supportFragmentManager.findFragmentById(R.id.content) as NewsDetailPagerFragment
        assertEquals(1, (pager.requireView() as ViewPager2).currentItem)
        val gallery = views(pager.requireView()).single { it.id == R.id.gallery && it.isShown } as ViewPager2
        assertEquals(1, gallery.adapter!!.itemCount)
    }
}
