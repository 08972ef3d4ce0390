/*
 * Opens the pin lock over the home screen and checks that a wrong four-digit entry is cleared at
 * once, while the right one dismisses the lock and brings back the home fragment.
 */
package com.renvolia.templateapp.screens

import android.os.Looper
import android.widget.EditText
import com.renvolia.templateapp.R
import com.renvolia.templateapp.view.activity.home.HomeActivity
import com.renvolia.templateapp.view.fragment.home.HomeFragment
import com.renvolia.templateapp.view.fragment.pin.PinFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PinFragmentTest {

    @Test
    fun aWrongPinClearsTheEntryAndTheRightOneLiftsTheLock() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        // Added to the back stack above the fragment that setup put in content; the last assertion
        // expects HomeFragment to be back there.
        fm.beginTransaction().replace(R.id.content, PinFragment()).addToBackStack(null).commit()
        shadowOf(Looper.getMainLooper()).idle()
        // The pin fragment's root view is the input field itself.
        val input = fm.findFragmentById(R.id.content)!!.requireView() as EditText

        input.setText("1234")
        // Cleared in the same call, before any looper idle.
        assertEquals("", input.text.toString())
        input.setText("1928")
        // Idling runs the posted fragment change that removes the lock.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fm.findFragmentById(R.id.content) is HomeFragment)
    }
}
