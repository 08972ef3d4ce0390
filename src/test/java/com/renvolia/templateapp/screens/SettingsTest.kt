/*
 * Opens settings from the drawer and checks its rows and what they do: a stored toggle, the terms
 * page, area and topic choices, the default station, and the other-apps and contacts pages with
 * the links their taps start. The tests read the content container's visible leaf views after each
 * step and tap a row by its label's text. The activity field is set by openSettings or by the
 * test, and every helper reads it.
 */
package com.renvolia.templateapp.screens

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.playback.PlaybackController
import com.renvolia.templateapp.R
import com.renvolia.templateapp.content.CoreTest
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.view.activity.home.HomeActivity
import com.renvolia.templateapp.view.fragment.pages.ContactsFragment
import com.renvolia.templateapp.view.fragment.pages.OtherAppsFragment
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import push.PushManager
import stations.DefaultStationRepo

@RunWith(RobolectricTestRunner::class)
class SettingsTest : CoreTest() {

    /**
     * Reading this before a test assigns it throws.
     */
    private lateinit var activity: HomeActivity

    /**
     * Keeps only views whose own visibility is VISIBLE, skips groups that are not, and returns
     * leaves only, never the groups themselves.
     */
    private fun shown(view: View): List<View> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> listOf(view)
    }

    /**
     * Idles first so pending fragment changes have run, then lays the content out 720x2560 before
     * reading its views.
     */
    private fun page(): List<View> {
        idle()
        val content = activity.findViewById<View>(R.id.content)!!
        content.laidOut(720, 2560)
        return shown(content)
    }

    private fun List<View>.texts() = filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }

    /**
     * Clicks the label's parent, the row that holds the click listener; first throws if no visible
     * label has this text.
     */
    private fun List<View>.tap(text: String) = filterIsInstance<TextView>().first { it.text == text }.let { (it.parent as View).performClick() }

    private fun openSettings(): List<View> {
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val menu = activity.findViewById<RecyclerView>(R.id.drawerRecycler)!!
        // The drawer list is laid out so its rows exist before the Settings row is looked for.
        menu.laidOut(560, 2560)
        shown(menu).tap("Settings")
        return page()
    }

    @Test
    fun theDrawersSettingsEntryShowsTheRowsTheConfigAllows() {
        // Only the rows the configuration allows appear, in this order.
        assertEquals(listOf("High quality stream on mobile data", "Play on start", "Push notifications", "Notifications", "Your area",
            "Privacy policy", "Terms of use", "Reset all data"), openSettings().texts())
        assertEquals("Settings", activity.findViewById<TextView>(R.id.txtTitle)!!.text.toString())
    }

    @Test
    fun aToggleIsStoredAndReadBackUnderItsOwnName() {
        // The first switch is the high-quality stream on mobile data; turning it on leaves play on
        // start off.
        openSettings().filterIsInstance<SwitchCompat>().first().performClick()
        assertTrue(PlaybackController.isHqStreamOnMobile())
        assertFalse(PlaybackController.isAutoPlayOnStartup())
        activity.onBackPressed()
        // Reopening settings in a new activity reads all three switches back; the third was on
        // before the test.
        assertEquals(listOf(true, false, true), openSettings().filterIsInstance<SwitchCompat>().map { it.isChecked })
    }

    @Test
    fun theTermsRowOpensTheTermsPage() {
        openSettings().tap("Terms of use")
        idle()
        val web = activity.supportFragmentManager.findFragmentById(R.id.content)!!.requireView() as WebView
        assertEquals("$url/pages/terms.html", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun theAreaRowListsTheServedAreasAndTheOneTappedBecomesCurrent() {
        openSettings().tap("Your area")
        // page() is called again after each tap so the new page is idled and laid out before it is
        // read.
        assertEquals(listOf("North", "South"), page().texts())
        page().tap("South")
        assertEquals("South", PlaybackController.currentArea?.name)
        // The tapped area's radio button is the one checked.
        assertEquals(listOf(false, true), page().filterIsInstance<RadioButton>().map { it.isChecked })
    }

    @Test
    fun theTopicsRowListsTheServedTopicsAndATapFollowsOne() {
        openSettings().tap("Notifications")
        assertEquals(listOf("Breaking news", "Traffic"), page().texts())
        page().tap("Traffic")
        assertEquals(listOf(false, true), page().filterIsInstance<SwitchCompat>().map { it.isChecked })
        // After the tap, the test expects writing null to the second topic's state to leave it
        // reading true.
        PushManager.getTopics()[1].state().set(null)
        assertEquals(true, PushManager.getTopics()[1].state().get())
    }

    @Test
    fun theOtherAppsPageListsTheStationsAppsAndATapOpensItsLink() {
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // No idle here; page() idles, which runs this commit.
        activity.supportFragmentManager.beginTransaction().replace(R.id.content, OtherAppsFragment()).commit()
        page().tap("Radio One Kids")
        assertEquals("https://apps.example.com/one-kids", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun theContactsPageListsTheStationsContactsAndATapOpensOne() {
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().replace(R.id.content, ContactsFragment()).commit()
        assertEquals(listOf("Call the studio", "Text the studio", "Email the studio"), page().texts())
        page().tap("Email the studio")
        assertEquals("mailto:studio@one.example", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun theDefaultStationTappedIsSavedForTheStart() {
        openSettings()
        // Opens the default-station page on top of settings.
        activity.open(Navigator.Destination.DEFAULT_STATION_SETTINGS)
        page().tap("Radio Two")
        // The choice is stored under the default-station key as the station's id, and the
        // repository returns the station for it.
        assertEquals("two", prefs.getString(StartupFeedRepo.DEFAULT_STATION_KEY, null))
        assertEquals("Radio Two", DefaultStationRepo.getDefaultStation()?.name)
    }
}
