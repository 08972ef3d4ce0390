/*
 * A vertical list of content belts. releaseContentBelt lets the ContentBeltAdapter release itself,
 * then detaches it.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import contentbelt.ContentBeltAdapter

/** The home page's vertical list of belts. */
class ContentBeltRecyclerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    init {
        layoutManager = LinearLayoutManager(context)
    }

    fun setContentBeltAdapter(contentBeltAdapter: ContentBeltAdapter) {
        adapter = contentBeltAdapter
    }

    fun releaseContentBelt() {
        (adapter as? ContentBeltAdapter)?.release()
        // The adapter is detached even when it is not a ContentBeltAdapter, and with no adapter at
        // all this step does nothing.
        adapter = null
    }
}
