package com.renvolia.templateapp.screens

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.renvolia.templateapp.R
import com.renvolia.templateapp.content.CoreTest
import com.renvolia.templateapp.view.activity.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest : CoreTest() {

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun homePageShowsTheFirstStationsServedHeroSlides() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.heroSlides)!!
        val shown = (0 until pager.adapter!!.itemCount).map { page ->
            pager.setCurrentItem(page, false)
            idle()
            pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY))
            pager.layout(0, 0, 720, 480)
            texts(pager).first()
        }
        assertEquals(listOf("On air", "Coming up", "Competitions"), shown)
        assertTrue(pager.isUserInputEnabled)
    }
}
