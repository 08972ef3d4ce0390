/*
 * Checks the home activity's navigation drawer under Robolectric: its menu entries and the pages
 * they open, the toggle's colour and settings button, and the alarm page. The drawer animates
 * open, so the first test clicks the toolbar's "Open menu" button, advances the main looper a
 * second and calls computeScroll before asserting that it is open. menuRows lays out the drawer's
 * RecyclerView so its rows exist as children, and alarmEntryIcon reads the Alarm row's icon from
 * them. The alarm test checks that saving from the alarm page changes the state text, both alarm
 * icons and the next scheduled alarm together.
 */
package com.renvolia.templateapp.screens

import android.app.AlarmManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.widget.SwitchCompat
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DrawerTest : CoreTest() {

    @Test
    fun theDrawerListsTheStationsMenuAndAnEntryOpensItsPage() {
        loadStationFeeds()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)!!
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it.contentDescription == "Open menu" }.performClick()
        // Advances the paused main looper's clock by a second, so the drawer's posted animation
        // steps run; computeScroll then settles the drag position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)!!
        drawer.computeScroll()
        idle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        val rows = menuRows(activity)
        val titles = rows.map { it.findViewById<TextView>(R.id.txtVwTitle)!!.text.toString() }
        // The exact entries and their order in the drawer once station feeds are loaded.
        assertEquals(listOf("News", "Podcasts", "Videos", "Schedule", "Recently played", "Social", "Favourites", "Website", "Alarm", "Settings"), titles)

        rows[titles.indexOf("Podcasts")].performClick()
        idle()
        // The content container now holds a ScreenFragment for the tapped entry's feature, and the
        // title bar shows the entry's name.
        assertEquals("podcasts", (activity.supportFragmentManager.findFragmentById(R.id.content) as ScreenFragment).feature?.id)
        assertEquals("Podcasts", activity.findViewById<TextView>(R.id.txtTitle)!!.text.toString())
    }

    private fun menuRows(activity: HomeActivity): List<View> {
        val menu = activity.findViewById<RecyclerView>(R.id.drawerRecycler)!!
        // A RecyclerView has child rows only after a layout pass; at 560 by 2560 all ten entries
        // are bound at once.
        menu.laidOut(560, 2560)
        return (0 until menu.childCount).map { menu.getChildAt(it) }
    }

    /**
     * Re-lays the menu on each call, so the icon reflects the row as currently bound, not an
     * earlier binding.
     */
    private fun alarmEntryIcon(activity: HomeActivity) = menuRows(activity)
        .first { it.findViewById<TextView>(R.id.txtVwTitle)!!.text == "Alarm" }.findViewById<ImageView>(R.id.imgVwIcon)!!.drawable

    @Test
    fun theDrawersToggleTakesThePrimaryColourAndItsSettingsButtonOpensTheSettings() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val toggle = activity.findViewById<Toolbar>(R.id.toolbar)!!.navigationIcon as DrawerArrowDrawable
        // The toggle's tint is compared as a colour int after parsing the controller's primary
        // colour.
        assertEquals(PlaybackController.primaryColor!!.parseColorInt(), toggle.color)

        activity.findViewById<View>(R.id.btnSettings)!!.performClick()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content) is SettingsFragment)
    }

    @Test
    fun theDrawersAlarmButtonOpensTheAlarmPageWhichSetsAndCancelsTheAlarmAndTheDrawerFollows() {
        loadStationFeeds()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        val button = activity.findViewById<ImageView>(R.id.btnAlarm)!!
        val alarms = shadowOf(activity.getSystemService(AlarmManager::class.java))
        // The shadow records which drawable resource the image came from, so icon state is checked
        // by resource id rather than by pixels.
        assertEquals(R.drawable.menu_alarm_disabled, shadowOf(button.drawable).createdFromResId)

        button.performClick()
        idle()
        // Lookups for the alarm page start from the switch's root view, so they search that page's
        // whole window.
        val page = activity.findViewById<View>(R.id.swtchAlarm)!!.rootView
        page.findViewById<SwitchCompat>(R.id.swtchAlarm)!!.performClick()
        // 7:30 is set on the picker directly, without simulating touches on it.
        page.findViewById<TimePicker>(R.id.timePicker)!!.apply { hour = 7; minute = 30 }
        val days = page.findViewById<ViewGroup>(R.id.lstDays)!!
        (0 until days.childCount).map { days.getChildAt(it) as CheckedTextView }.filter { it.text in setOf("Monday", "Wednesday") }.forEach { it.performClick(); idle() }
        page.findViewById<View>(R.id.btnSave)!!.performClick()
        idle()
        // The time is shown zero-padded as 24-hour hours and minutes, followed by the chosen days
        // abbreviated in week order.
        assertEquals("Alarm set: 07:30, Mon, Wed", page.findViewById<TextView>(R.id.txtAlarmState)!!.text.toString())
        assertEquals(R.drawable.menu_alarm_enabled, shadowOf(button.drawable).createdFromResId)
        assertEquals(R.drawable.menu_alarm_enabled, shadowOf(alarmEntryIcon(activity)).createdFromResId)
        // The next trigger must fall on a chosen day at 7:30, which is 7 * 60 + 30 = 450 minutes
        // after midnight.
        val next = Calendar.getInstance().apply { timeInMillis = alarms.peekNextScheduledAlarm()!!.triggerAtTime }
        assertTrue(next.get(Calendar.DAY_OF_WEEK) in setOf(Calendar.MONDAY, Calendar.WEDNESDAY))
        assertEquals(7 * 60 + 30, next.get(Calendar.HOUR_OF_DAY) * 60 + next.get(Calendar.MINUTE))

        // Turning the switch off and saving reverses everything: the state text, both icons, and
        // the scheduled alarm, which is gone.
        page.findViewById<SwitchCompat>(R.id.swtchAlarm)!!.performClick()
        page.findViewById<View>(R.id.btnSave)!!.performClick()
        idle()
        assertEquals("Alarm cancelled", page.findViewById<TextView>(R.id.txtAlarmState)!!.text.toString())
        assertEquals(R.drawable.menu_alarm_disabled, shadowOf(button.drawable).createdFromResId)
        assertEquals(R.drawable.menu_alarm_disabled, shadowOf(alarmEntryIcon(activity)).createdFromResId)
        assertNull(alarms.peekNextScheduledAlarm())
    }
}
