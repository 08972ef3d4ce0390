/*
 * Shows stations in a vertical list. setStationsAdapter attaches an adapter, and releaseAdapter
 * frees it when it is a StationsAdapter, then detaches it.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.stations.StationsAdapter

class StationsRecyclerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    init {
        layoutManager = LinearLayoutManager(context)
    }

    fun setStationsAdapter(stationsAdapter: StationsAdapter) {
        adapter = stationsAdapter
    }

    fun releaseAdapter() {
        (adapter as? StationsAdapter)?.release()
        adapter = null
    }
}
