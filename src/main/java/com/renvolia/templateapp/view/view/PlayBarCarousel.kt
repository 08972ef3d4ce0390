/*
 * Shows play bar pages in a horizontal list that snaps to one page per swipe, and hands out a
 * neighbouring page as a named shared element. pairsAt names the view it returns. clearTransitions
 * strips the names from every attached page, so an old name cannot match a later transition.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.bindings.PlayBarListener
import app.ui.bindings.TransitionPairSource
import app.ui.playbar.PlayBarAdapter

/** The play bar's pages side by side, swiped a page at a time. */
class PlayBarCarousel(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs), TransitionPairSource {

    private val pager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    init {
        layoutManager = pager
        PagerSnapHelper().attachToRecyclerView(this)
    }

    fun setCarouselAdapter(carouselAdapter: PlayBarAdapter, @Suppress("UNUSED_PARAMETER") listener: PlayBarListener?) {
        adapter = carouselAdapter
    }

    fun setInitialPosition(position: Int) {
        // Jumps straight to the page, without a smooth scroll.
        pager.scrollToPosition(position)
    }

    fun releaseCarousel() {
        adapter = null
    }

    override val transitionPairsForNextItem get() = pairsAt(1)

    override val transitionPairsForPreviousItem get() = pairsAt(-1)

    override fun clearTransitions() {
        (0 until childCount).forEach { ViewCompat.setTransitionName(getChildAt(it), null) }
    }

    /** The page [offset] pages from the one shown, named for a shared-element transition. */
    private fun pairsAt(offset: Int): MutableList<Pair<View, String>> {
        // After a snap one page fills the view, so the first visible position is the page shown.
        // For example, with page 3 shown this gives 4 for the next page and 2 for the previous.
        val position = pager.findFirstVisibleItemPosition() + offset
        // A page that is not laid out, such as one past either end, yields an empty list.
        val page = pager.findViewByPosition(position) ?: return mutableListOf()
        val name = "playbar_$position"
        ViewCompat.setTransitionName(page, name)
        return mutableListOf(Pair(page, name))
    }
}
