package com.renvolia.templateapp

import android.widget.TextView
import com.renvolia.templateapp.view.activity.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @Test
    fun launcherShowsTheHomeScreen() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertEquals("Radio", activity.findViewById<TextView>(R.id.txtTitle)!!.text.toString())
    }
}
