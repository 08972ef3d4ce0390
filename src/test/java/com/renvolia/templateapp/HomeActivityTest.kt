/*
 * Starts HomeActivity, checks the title and the toolbar toggle's description, and taps the toggle.
 * It then runs the main looper and the drawer's settle step until the start drawer reports open.
 */
package com.renvolia.templateapp

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.renvolia.templateapp.view.activity.home.HomeActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @Test
    fun launcherShowsTheHomeScreenAndTheToggleOpensTheDrawer() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertEquals("Radio", activity.findViewById<TextView>(R.id.txtTitle)!!.text.toString())
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)!!
        // The toggle is found by this description, so the tap below depends on it.
        assertEquals("Open menu", toolbar.navigationContentDescription)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it.contentDescription == "Open menu" }.performClick()
        // Idling for a second lets the drawer's timed open run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)!!
        // computeScroll advances the drawer's settling, and the idle after it runs what that
        // posts.
        drawer.computeScroll()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
    }
}
