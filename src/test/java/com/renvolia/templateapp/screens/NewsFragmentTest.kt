/*
 * Checks the news page in the home activity: its feed tab and articles, how its tab strip and
 * pager are set up, and that a delivered news push posts a notification whose tap opens a list of
 * the feed's articles, one of which opens in turn. The texts helper gathers visible text, and the
 * tests wait on it or on the content fragment's list until the served data shows.
 */
package com.renvolia.templateapp.screens

import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.playback.PlaybackController
import com.google.android.material.tabs.TabLayout
import com.renvolia.templateapp.content.CoreTest
import com.renvolia.templateapp.view.activity.home.HomeActivity
import androidx.recyclerview.widget.RecyclerView
import com.renvolia.templateapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import push.PushManager

@RunWith(RobolectricTestRunner::class)
class NewsFragmentTest : CoreTest() {

    /**
     * Checks isShown before anything else, so hidden TextViews and whole hidden subtrees are both
     * skipped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun newsPageShowsTheFeedTabAndItsServedArticles() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Navigates before loading the feeds, so the page must pick up articles that arrive after
        // it opened.
        activity.navigateToPage(PlaybackController.getCurrentStationFeature("news"), null)
        loadStationFeeds()
        val shown = await {
            texts(activity.window.decorView).takeIf { "Roadworks close the high street" in it }
        }
        assertTrue(shown.containsAll(listOf("Top stories", "Town festival returns this weekend")))
        // the tab that fits is fixed, and the pager keeps its own layout
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)!!
        assertEquals(TabLayout.MODE_FIXED, tabs.tabMode)
        // assertNotSame only checks the two views do not share one LayoutParams object.
        assertNotSame(tabs.layoutParams, activity.findViewById<View>(R.id.viewPager)!!.layoutParams)
    }

    @Test
    fun aDeliveredNewsPushsTapShowsItsArticlesAndOneOpens() {
        PushManager.deliver(mapOf("id" to "push-1", "stationId" to "one", "feedUrl" to "$url/feeds/news.xml"))
        // single fails unless the delivery posted exactly one notification.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // Starts the activity with the intent stored in the notification's PendingIntent, as
        // tapping the notification would.
        val activity = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        // The content fragment's root view is the list itself; the test waits for both article
        // rows to be laid out.
        val list = await { (activity.supportFragmentManager.findFragmentById(R.id.content)?.view as? RecyclerView)?.takeIf { it.childCount == 2 } }
        // The first shown text of each row is its title, in the feed's order.
        assertEquals(listOf("Roadworks close the high street", "Town festival returns this weekend"), (0..1).map { texts(list.getChildAt(it)).first() })
        list.getChildAt(1).performClick()
        // Tapping the second row opens that article, whose title view is awaited.
        assertEquals("Town festival returns this weekend", await { activity.findViewById<TextView>(R.id.txtVwTitle)?.text?.toString() })
    }
}
