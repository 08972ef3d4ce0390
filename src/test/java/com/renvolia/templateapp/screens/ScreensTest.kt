/*
 * Opens feature pages in the home activity with served data and checks what they show: a schedule
 * day, a YouTube feed, a pull to refresh on the videos page that picks up a newly served video,
 * and navigation to a feature page and a web page with toolbar titles and back. Served data is
 * read from a temporary copy, so a test can edit a feed file without touching the shared data.
 * Most tests load the station feeds first and read the visible texts from the content container.
 */
package com.renvolia.templateapp.screens

import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import app.playback.PlaybackController
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.fragment.ScreenFragment
import navigation.Navigator
import org.robolectric.Shadows.shadowOf
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.renvolia.templateapp.R
import com.renvolia.templateapp.content.CoreTest
import com.renvolia.templateapp.view.activity.home.HomeActivity
import com.renvolia.templateapp.view.fragment.schedule.ScheduleDayFragment
import com.renvolia.templateapp.view.fragment.youtube.YouTubeFeedFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.bindings.HorizontalSwipeView
import java.nio.file.Path
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The feature pages, opened in the home screen as its navigation opens them, with the served data. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest : CoreTest() {

    /**
     * A fresh temporary folder per test, deleted afterwards.
     */
    @get:Rule
    val copy = TemporaryFolder()

    /**
     * Each read of data copies the base data into the temporary folder with overwrite on and
     * returns the copy's path.
     */
    override val data: Path get() = copy.root.toPath().also { super.data.toFile().copyRecursively(it.toFile(), true) }

    /**
     * Loads the feeds, shows the page in content, idles, lays the content out at 720x1280 and
     * returns its non-blank texts in tree order.
     */
    private fun open(page: Fragment): List<String> {
        loadStationFeeds()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().replace(R.id.content, page).commit()
        idle()
        val content = activity.findViewById<View>(R.id.content)!!
        content.laidOut(720, 1280)
        return texts(content)
    }

    /**
     * No visibility check here: hidden TextViews count too, and blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aScheduleDayListsThatDaysEpisodes() {
        // The day of year of Monday in the current week, as the default Calendar's week runs.
        val monday = Calendar.getInstance().apply { set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) }.get(Calendar.DAY_OF_YEAR)
        val shown = open(ScheduleDayFragment.newInstance(monday))
        // Title and time range alternate, in broadcast order.
        assertEquals(listOf("Overnight", "00:00 - 06:00", "The Breakfast Show", "06:00 - 10:00", "Middays", "10:00 - 16:00",
            "Drive Time", "16:00 - 19:00", "The Evening Session", "19:00 - 24:00"), shown)
    }

    @Test
    fun aYouTubeFeedListsItsVideos() {
        val shown = open(YouTubeFeedFragment.newInstance("videos", "channel"))
        // The list is the failure message, so a failed run shows what was on screen.
        assertTrue(shown.toString(), "Live session: The Examples" in shown)
    }

    @Test
    fun aPullOnTheVideosPageShowsAVideoServedSinceItLoaded() {
        loadStationFeeds()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.navigateToFeature(PlaybackController.getCurrentStationFeature("videos")!!)
        val list = await { activity.findViewById<View>(R.id.recyclerYouTubeItems)?.takeIf { it.isShown } }
        // Before the feed is changed, only the original video's title is listed.
        assertEquals(listOf("Live session: The Examples"), texts(list).filter { it.startsWith("Live") || it.startsWith("Studio") })
        val feed = copy.root.resolve("feeds/youtube.xml")
        // Takes everything after the first "<entry>" up to "</feed>" and puts the tag back in
        // front, giving a copy of the entries to append.
        val entry = "<entry>" + feed.readText().substringAfter("<entry>").substringBefore("</feed>")
        // Rewrites the served feed in the temporary copy with the copied entries under a new video
        // id and title.
        feed.writeText(feed.readText().replace("</feed>", entry.replace("vid00000001", "vid00000002").replace("Live session: The Examples", "Studio tour") + "</feed>"))

        val layout = list.parent as HorizontalSwipeView
        (0..4).map { if (it == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE } .plus(MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, layout.width / 2f, 1f + layout.height / 8f * i.coerceAtMost(4), 0))
        }
        // Releasing that far down leaves the layout refreshing.
        assertTrue(layout.isRefreshing)
        // Robolectric moves the spinner into place itself and never reports the move's end, on which the layout asks for the refresh
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The refresh ends after the feed is reloaded.
        await { layout.takeIf { !it.isRefreshing } }
        // the reloaded items and the spinner's end are posted apart
        assertEquals(setOf("Studio tour", "Live session: The Examples"), await { texts(list).filter { it.startsWith("Live") || it.startsWith("Studio") }.toSet().takeIf { it.size > 1 } })
    }

    @Test
    fun theNavigatorOpensAFeaturesPageAndAWebPageUnderTheirTitles() {
        loadStationFeeds()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val toolbarTitle = activity.findViewById<TextView>(R.id.txtTitle)!!
        activity.navigateToPage(PlaybackController.getCurrentStationFeature("podcasts"), null)
        idle()
        // Navigating to a feature page puts a ScreenFragment for it in content, and the toolbar
        // shows the feature's title.
        val page = activity.supportFragmentManager.findFragmentById(R.id.content) as ScreenFragment
        assertEquals("podcasts", page.feature?.id)
        assertEquals("Podcasts", toolbarTitle.text.toString())

        // A bare Feature carries only the title; the page URL goes as the third argument.
        activity.navigate(Navigator.Destination.WEB, Startup.Station.Feature().apply { title = "Terms" }, "$url/pages/terms.html")
        idle()
        val web = activity.supportFragmentManager.findFragmentById(R.id.content)!!.requireView() as WebView
        assertEquals("$url/pages/terms.html", shadowOf(web).lastLoadedUrl)
        assertEquals("Terms", toolbarTitle.text.toString())
        activity.onBackPressed()
        idle()
        // Back returns the same fragment instance; Fragment.equals compares by identity.
        assertEquals(page, activity.supportFragmentManager.findFragmentById(R.id.content))
    }
}
