package com.renvolia.templateapp.screens

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.ui.bindings.stopHeroSlides
import com.renvolia.templateapp.R
import com.renvolia.templateapp.content.CoreTest
import com.renvolia.templateapp.view.activity.home.HomeActivity
import com.renvolia.templateapp.viewmodel.view.HomeHeroVM
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest : CoreTest() {

    private val home = Robolectric.buildActivity(HomeActivity::class.java)
    private val activity by lazy { home.setup().get() }
    private val pager by lazy { activity.findViewById<ViewPager2>(R.id.heroSlides)!! }

    @After
    fun closeHome() {
        home.destroy()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun page(index: Int): List<String> {
        pager.setCurrentItem(index, false)
        idle()
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 720, 480)
        return texts(pager)
    }

    @Test
    fun homePageShowsTheFirstStationsServedHeroSlides() {
        assertEquals(listOf("On air", "Coming up", "Competitions"), (0..2).map { page(it).first() })
    }

    @Test
    fun theCarouselAdvancesEveryTenSecondsToTheFirstAfterTheLastAndSwipesOnlyWithSlidesToSwipe() {
        // the one shared timer starts with the first carousel bound; other tests' home pages stay open
        stopHeroSlides()
        page(2)
        Thread.sleep(10_300)
        assertEquals(0, await { pager.currentItem.takeIf { it == 0 } })
        assertTrue(pager.isUserInputEnabled)
        val hero = ViewModelProvider(activity.supportFragmentManager.findFragmentById(R.id.content)!!)[HomeHeroVM::class.java]
        hero.heroSlides!!.update(hero.heroSlides!!.liveData.value!!.take(1))
        assertFalse(pager.isUserInputEnabled)
    }

    @Test
    fun aHeroSlidesOptionReachesTheHomePagesAction() {
        val more = pager.findViewById<View>(R.id.heroMore)!!
        more.performClick()
        val options = ShadowDialog.getLatestDialog() as AlertDialog
        val labels = (0 until options.listView.adapter.count).map { options.listView.adapter.getItem(it).toString() }
        assertEquals(listOf("Share", "Call the studio", "Text the studio", "Email the studio", "Record a message", "Set as default station"), labels)
        options.listView.performItemClick(null, 1, 1)
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, dial.action)
        assertEquals("tel:+441234500001", dial.dataString)
    }
}
