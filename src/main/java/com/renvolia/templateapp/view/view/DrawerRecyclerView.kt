/*
 * A vertical list for the drawer. releaseDrawer lets the DrawerAdapter release itself, then
 * detaches it.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import drawer.DrawerAdapter

class DrawerRecyclerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    init {
        layoutManager = LinearLayoutManager(context)
    }

    fun setDrawerAdapter(drawerAdapter: DrawerAdapter) {
        adapter = drawerAdapter
    }

    fun releaseDrawer() {
        (adapter as? DrawerAdapter)?.release()
        // The adapter is detached even when it is not a DrawerAdapter.
        adapter = null
    }
}
