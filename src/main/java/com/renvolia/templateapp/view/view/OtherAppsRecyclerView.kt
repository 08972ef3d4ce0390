/*
 * Shows other apps in a two-column grid. releaseAdapter frees the adapter if it is an
 * OtherAppsAdapter, then detaches it.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.otherapps.OtherAppsAdapter

class OtherAppsRecyclerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    init {
        layoutManager = GridLayoutManager(context, 2)
    }

    fun setOtherAppsAdapter(otherAppsAdapter: OtherAppsAdapter) {
        adapter = otherAppsAdapter
    }

    fun releaseAdapter() {
        (adapter as? OtherAppsAdapter)?.release()
        adapter = null
    }
}
