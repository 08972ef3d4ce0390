/*
 * Drives the home activity under Robolectric to check the schedule's day tabs, the detail pagers
 * that taps open, feature tabs and the catch-up list. open loads the station feeds, builds the
 * activity, navigates to a feature by id and returns the fragment in the content container. find
 * and tap walk the live view tree from the window's decor view, and texts collects what is visibly
 * shown. State is read only after idle(), so posted work has run. The last two tests bind views
 * directly through the binding extensions and check that disposing their CompositeDisposable
 * clears each adapter.
 */
package com.renvolia.templateapp.screens

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.playback.PlaybackController
import app.ui.bindings.CatchupItemCallback
import app.ui.bindings.ViewCallback
import app.ui.bindings.attachTabs
import app.ui.bindings.setEpisodes
import app.ui.bindings.setScheduleDays
import com.google.android.material.tabs.TabLayout
import com.renvolia.templateapp.R
import com.renvolia.templateapp.content.CoreTest
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.view.activity.home.HomeActivity
import com.renvolia.templateapp.view.fragment.schedule.ScheduleDetailPagerFragment
import com.renvolia.templateapp.view.fragment.schedule.ScheduleFragment
import com.renvolia.templateapp.view.fragment.youtube.YouTubeDetailPagerFragment
import com.renvolia.templateapp.view.view.CatchupItemRecyclerView
import disposables.CompositeDisposable
import disposables.Disposable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The schedule's day tabs, the schedule and YouTube detail pagers as taps open them, the catch-up list. */
@RunWith(RobolectricTestRunner::class)
class DetailScreensTest : CoreTest() {

    /**
     * Assigned by open, which tap and page both read, so every test calls open first.
     */
    private lateinit var activity: HomeActivity

    /**
     * Depth-first, in child order; isShown is false when the view or any ancestor is hidden, so
     * whole hidden subtrees drop out, and blank texts are left out too.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first TextView, depth-first, whose text matches exactly; unlike texts it does
     * not skip hidden views.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Click listeners may sit on a container rather than on the text itself, so the walk climbs to
     * the nearest clickable ancestor; the !! fails the test when the text is missing or nothing
     * above it is clickable.
     */
    private fun tap(text: String) {
        var view = find(activity.window.decorView, text)
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        idle()
    }

    private fun open(featureId: String): Fragment {
        loadStationFeeds()
        // setup() takes the activity through create, start and resume, so navigateToFeature can
        // commit its fragment.
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.navigateToFeature(PlaybackController.getCurrentStationFeature(featureId)!!)
        idle()
        return page()
    }

    /**
     * R.id.content holds the current page, so after any navigation this returns the newly shown
     * fragment; the !! fails if it is empty.
     */
    private fun page() = activity.supportFragmentManager.findFragmentById(R.id.content)!!

    /**
     * The current date shifted by offset days, for example -7 for the same weekday a week ago;
     * only its day of month and weekday are read.
     */
    private fun day(offset: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, offset) }

    @Test
    fun scheduleTabsAreAWeekFromTodayOrTwoWeeksFromAWeekAgoAndOpenOnToday() {
        val schedule = open("schedule") as ScheduleFragment
        val tabs = schedule.requireView().findViewById<TabLayout>(R.id.tabLayout)!!
        val pager = schedule.requireView().findViewById<ViewPager2>(R.id.viewPager)!!
        val strings = LanguagesFeedRepo.strings
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this list starts on
        // Sunday and is indexed with DAY_OF_WEEK - 1.
        val weekdays = listOf(strings.day_sun, strings.day_mon, strings.day_tue, strings.day_wed, strings.day_thu, strings.day_fri, strings.day_sat)
        fun tab(i: Int) = tabs.getTabAt(i)!!.customView!!.let {
            it.findViewById<TextView>(R.id.txtVwTitle)!!.text.toString() to it.findViewById<TextView>(R.id.txtVwSubTitle)!!.text.toString()
        }
        // Pairs a tab's expected title with its day of month; if today is the 3rd, expected(1,
        // "Tomorrow") is ("Tomorrow", "4").
        fun expected(offset: Int, label: String?) = label to day(offset).get(Calendar.DAY_OF_MONTH).toString()

        // By default there are seven tabs, starting today at index 0, and the pager opens on that
        // tab.
        assertEquals(7, tabs.tabCount)
        assertEquals(0, pager.currentItem)
        assertEquals(expected(0, "Today"), tab(0))
        assertEquals(expected(1, "Tomorrow"), tab(1))
        assertEquals(expected(6, weekdays[day(6).get(Calendar.DAY_OF_WEEK) - 1]), tab(6))

        // Rebinding with true gives fourteen tabs, starting a week ago, and moves the pager to
        // index 7, which is today (offset 0).
        pager.setScheduleDays(true, schedule, schedule, PlaybackController.style!!, strings, tabs)
        idle()
        assertEquals(14, tabs.tabCount)
        assertEquals(7, pager.currentItem)
        assertEquals(expected(-7, weekdays[day(-7).get(Calendar.DAY_OF_WEEK) - 1]), tab(0))
        // Because index 7 is today, indices 6, 7 and 8 carry the relative labels; the tabs beyond
        // them show weekday names.
        assertEquals(listOf(expected(-1, "Yesterday"), expected(0, "Today"), expected(1, "Tomorrow")), (6..8).map { tab(it) })
        assertEquals(expected(6, weekdays[day(6).get(Calendar.DAY_OF_WEEK) - 1]), tab(13))
    }

    @Test
    fun anEpisodeTapOpensItsDaysDetailPagerAtThatEpisode() {
        val days = open("schedule").requireView().findViewById<ViewPager2>(R.id.viewPager)!!
        // Days from today to the coming Monday, 0 if today is Monday. On a Thursday (5): (2 - 5 +
        // 7) % 7 = 4, the fifth tab. The +7 keeps the value non-negative before the modulo.
        days.currentItem = (Calendar.MONDAY - Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 7) % 7
        idle()
        tap("The Breakfast Show")
        val pager = page() as ScheduleDetailPagerFragment
        // The pager opens on the tapped episode's page, not on the day's first; here that is index
        // 1.
        assertEquals(1, (pager.requireView() as ViewPager2).currentItem)
        val shown = texts(pager.requireView())
        // The visible texts are passed as the failure message. The tapped episode's title and
        // description must appear, and the other episode's title must not.
        assertTrue(shown.toString(), shown.containsAll(listOf("The Breakfast Show", "Wake up with us")) && "Overnight" !in shown)
        assertEquals("Schedule", activity.findViewById<TextView>(R.id.txtTitle)!!.text.toString())
        // Back pops the detail pager, and the schedule comes back with its default seven tabs.
        activity.onBackPressed()
        idle()
        assertEquals(7, page().requireView().findViewById<TabLayout>(R.id.tabLayout)!!.tabCount)
    }

    @Test
    fun aVideoTapOpensItsFeedsDetailPager() {
        open("videos")
        tap("Live session: The Examples")
        val pager = page() as YouTubeDetailPagerFragment
        assertTrue(texts(pager.requireView()).containsAll(listOf("Live session: The Examples", "Three songs live in the studio.")))
    }

    @Test
    fun featureTabsPageEachFeatureUnderItsTitleUntilDisposed() {
        val host = open("schedule")
        val features = listOf("news", "videos").map { PlaybackController.getCurrentStationFeature(it)!! }
        // The pager and tabs are fresh views that are not attached to the activity's layout, so
        // only attachTabs acts on them; the schedule fragment from open is passed as their host.
        val pager = ViewPager2(activity)
        val tabs = TabLayout(activity)
        val disposables = CompositeDisposable()
        // The callback hands the binding's disposable to the local composite, which is what makes
        // the later dispose() detach the adapter.
        pager.attachTabs(features, host, PlaybackController.style!!, tabs, object : ViewCallback {
            override fun addDisposable(disposable: Disposable) = disposables.addDisposable(disposable)
        })
        // Each tab's custom view shows its feature's title, in the order the features were passed.
        assertEquals(listOf("News", "Videos"), (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.txtVwTitle)!!.text.toString()
        })
        assertEquals(2, pager.adapter!!.itemCount)
        disposables.dispose()
        assertNull(pager.adapter)
    }

    @Test
    fun theCatchUpListShowsEpisodesWithTheirDayAndIsReleasedOnDispose() {
        open("schedule")
        // Monday of the current calendar week, expressed as its day of the year, which is the key
        // getEpisodesForDay takes.
        val monday = Calendar.getInstance().apply { set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) }.get(Calendar.DAY_OF_YEAR)
        val episodes = ScheduleFeedRepo.getEpisodesForDay(monday)
        val list = CatchupItemRecyclerView(activity)
        val disposables = CompositeDisposable()
        list.setEpisodes(episodes, activity, object : CatchupItemCallback {
            override fun addDisposable(disposable: Disposable) = disposables.addDisposable(disposable)
        }, true)
        activity.setContentView(list)
        idle()
        // For each row, texts yields the title and then the date, so the flattened pairs must
        // match the episodes in list order.
        assertEquals(episodes.flatMap { listOf(it.episodeTitle, it.programmeDate) }, texts(list))
        // With the last argument true, the list's bottom padding is the bottomPadding dimension.
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.bottomPadding), list.paddingBottom)
        disposables.dispose()
        assertNull(list.adapter)
    }
}
