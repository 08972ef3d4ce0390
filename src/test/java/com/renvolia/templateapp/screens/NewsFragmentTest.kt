package com.renvolia.templateapp.screens

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.playback.PlaybackController
import com.renvolia.templateapp.content.CoreTest
import com.renvolia.templateapp.view.activity.home.HomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsFragmentTest : CoreTest() {

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun newsPageShowsTheFeedTabAndItsServedArticles() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.navigateToPage(PlaybackController.getCurrentStationFeature("news"), null)
        loadStationFeeds()
        val shown = await {
            texts(activity.window.decorView).takeIf { "Roadworks close the high street" in it }
        }
        assertTrue(shown.containsAll(listOf("Top stories", "Town festival returns this weekend")))
    }
}
