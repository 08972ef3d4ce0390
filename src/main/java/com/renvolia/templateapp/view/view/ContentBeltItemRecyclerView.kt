/*
 * Holds one FeedAdapterFactory at a time. Binding a new factory stops the previous one's
 * observing, then builds the adapter from the new factory for the given lifecycle owner. release
 * stops the factory and drops both it and the adapter.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.bindings.FeedAdapterFactory

/** One home belt's items, from the adapter its factory builds; release stops the factory's observing. */
class ContentBeltItemRecyclerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    private var factory: FeedAdapterFactory? = null

    fun bindAdapter(factory: FeedAdapterFactory, lifecycleOwner: LifecycleOwner) {
        // Stopping the old factory first means a row that is bound again leaves no earlier factory
        // still observing.
        this.factory?.stopObserving()
        this.factory = factory
        adapter = factory.createAdapter(context, lifecycleOwner)
    }

    fun release() {
        factory?.stopObserving()
        factory = null
        adapter = null
    }
}
