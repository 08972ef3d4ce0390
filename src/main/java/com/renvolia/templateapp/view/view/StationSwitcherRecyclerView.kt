/*
 * A vertical station list whose scrolling can be switched off. The layout manager reads the flag
 * each time it is asked whether it can scroll, so a change applies from the next gesture without a
 * re-layout.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.stationswitcher.StationSwitcherAdapter

class StationSwitcherRecyclerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    private var scrollingEnabled = true

    init {
        layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically() = scrollingEnabled && super.canScrollVertically()
        }
    }

    fun setScrollingEnabled(enabled: Boolean) {
        scrollingEnabled = enabled
    }

    fun setStationSwitcherAdapter(stationSwitcherAdapter: StationSwitcherAdapter) {
        adapter = stationSwitcherAdapter
    }
}
