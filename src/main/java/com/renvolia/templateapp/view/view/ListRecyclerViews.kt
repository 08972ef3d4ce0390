/*
 * Two lists whose release frees their own adapter type before detaching it; an adapter of any
 * other type is just detached.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import odchannels.OdChannelsAdapter
import tracklist.TracksAdapter

/** A feature's podcast channels. */
class ODChannelsRecyclerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    fun release() {
        (adapter as? OdChannelsAdapter)?.release()
        adapter = null
    }
}

/** The tracks played. */
class TrackItemsRecyclerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    /**
     * Null while the adapter is unset or is not a TracksAdapter.
     */
    val tracksAdapter get() = adapter as? TracksAdapter

    fun release() {
        tracksAdapter?.release()
        adapter = null
    }
}
