/*
 * Checks that a Default2VM bound to a slide exposes the slide's url and passes a button pick from
 * its nested homeOptionsVm on to the navigator set on the outer model. The test sets the navigator
 * first, then attaches the slide, then clicks.
 */
package com.renvolia.templateapp.viewmodel

import app.ui.bindings.ItemAction
import com.google.gson.Gson
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.home.hero.default2.Default2VM
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Default2VMTest {

    @Test
    fun anOptionPickedInTheInnerOptionsReachesTheSlidesNavigator() {
        // Gson fills only the url field of the HeroSlide; the slide's other fields stay as Gson
        // leaves them.
        val slide = Gson().fromJson("""{"url":"https://example.org/hero.png"}""", Startup.Station.Feature.HeroSlide::class.java)
        val picked = mutableListOf<ItemAction>()
        val vm = Default2VM()
        vm.navigator = object : Default2VM.Navigator {
            override fun onOption(type: ItemAction) {
                picked += type
            }
        }
        vm.attachSlide(slide)
        // The click goes to the inner options model, not to vm itself, so it reaches picked only
        // if vm relays it to its navigator.
        vm.homeOptionsVm.onButtonClick(ItemAction.SHARE)
        assertEquals("https://example.org/hero.png", vm.slideUrl)
        // A single SHARE entry shows the pick was relayed once and not duplicated.
        assertEquals(listOf(ItemAction.SHARE), picked)
    }
}
