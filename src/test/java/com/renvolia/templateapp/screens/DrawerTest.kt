package com.renvolia.templateapp.screens

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import app.playback.PlaybackController
import colors.parseColorInt
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.renvolia.templateapp.R
import com.renvolia.templateapp.content.CoreTest
import com.renvolia.templateapp.view.activity.home.HomeActivity
import com.renvolia.templateapp.view.fragment.ScreenFragment
import com.renvolia.templateapp.view.fragment.settings.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DrawerTest : CoreTest() {

    @Test
    fun theDrawerListsTheStationsMenuAndAnEntryOpensItsPage() {
        loadStationFeeds()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)!!
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it.contentDescription == "Open menu" }.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)!!
        drawer.computeScroll()
        idle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        val menu = activity.findViewById<RecyclerView>(R.id.drawerRecycler)!!
        menu.measure(View.MeasureSpec.makeMeasureSpec(560, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY))
        menu.layout(0, 0, 560, 2560)
        val rows = (0 until menu.childCount).map { menu.getChildAt(it) }
        val titles = rows.map { it.findViewById<TextView>(R.id.txtVwTitle)!!.text.toString() }
        assertEquals(listOf("News", "Podcasts", "Videos", "Schedule", "Recently played", "Social", "Favourites", "Website", "Alarm", "Settings"), titles)

        rows[titles.indexOf("Podcasts")].performClick()
        idle()
        assertEquals("podcasts", (activity.supportFragmentManager.findFragmentById(R.id.content) as ScreenFragment).feature?.id)
        assertEquals("Podcasts", activity.findViewById<TextView>(R.id.txtTitle)!!.text.toString())
    }

    @Test
    fun theDrawersToggleTakesThePrimaryColourAndItsSettingsButtonOpensTheSettings() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val toggle = activity.findViewById<Toolbar>(R.id.toolbar)!!.navigationIcon as DrawerArrowDrawable
        assertEquals(PlaybackController.primaryColor!!.parseColorInt(), toggle.color)

        activity.findViewById<View>(R.id.btnSettings)!!.performClick()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content) is SettingsFragment)
    }
}
