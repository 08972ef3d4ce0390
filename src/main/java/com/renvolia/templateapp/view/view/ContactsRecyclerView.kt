package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.stationswitcher.StationSwitcherAdapter

/**
 * A two-column grid that shows a StationSwitcherAdapter. releaseAdapter detaches the adapter
 * without asking it to release anything.
 */
class ContactsRecyclerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    init {
        // A span count of 2 places the items in two columns, filled row by row.
        layoutManager = GridLayoutManager(context, 2)
    }

    fun setStationSwitcherAdapter(stationSwitcherAdapter: StationSwitcherAdapter) {
        adapter = stationSwitcherAdapter
    }

    fun releaseAdapter() {
        adapter = null
    }
}
