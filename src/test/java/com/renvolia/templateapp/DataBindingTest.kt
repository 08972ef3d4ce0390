/*
 * Inflates the home layout under a 720dp-wide portrait configuration. It checks that the
 * data-binding mapper returns that variant's generated binding and that the title is bound.
 */
package com.renvolia.templateapp

import androidx.databinding.DataBindingUtil
import android.view.LayoutInflater
import com.renvolia.templateapp.databinding.ActivityHomeBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class DataBindingTest {

    private fun inflater() = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    @Config(qualifiers = "sw720dp-port")
    fun tabletPortraitLayoutGetsItsVariantBinding() {
        // The Config qualifiers make resource selection pick the sw720dp-port layout, and its
        // binding class carries that suffix.
        val binding = DataBindingUtil.inflate<ActivityHomeBinding>(inflater(), R.layout.activity_home, null, false)
        assertEquals("ActivityHomeBindingSw720dpPortImpl", binding.javaClass.simpleName)
        assertEquals("Radio", binding.txtTitle.text.toString())
    }
}
