/*
 * A RecyclerView that lays out its items in one horizontal row and takes a ContentBeltAdapter, or
 * null to detach it.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import belt.ContentBeltAdapter

/** An action sheet's horizontal belt of content items. */
class ActionBottomSheetRecyclerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    init {
        // reverseLayout false keeps the items in adapter order from the start edge.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun setContentBeltAdapter(contentBeltAdapter: ContentBeltAdapter?) {
        adapter = contentBeltAdapter
    }
}
