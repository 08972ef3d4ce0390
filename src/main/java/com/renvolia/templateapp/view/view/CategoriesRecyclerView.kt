package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import categories.CategoriesAdapter

/**
 * A vertical list whose release lets a CategoriesAdapter release itself before the list detaches
 * it.
 */
class CategoriesRecyclerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    init {
        layoutManager = LinearLayoutManager(context)
    }

    fun release() {
        (adapter as? CategoriesAdapter)?.release()
        // The adapter is detached even when it is not a CategoriesAdapter.
        adapter = null
    }
}
