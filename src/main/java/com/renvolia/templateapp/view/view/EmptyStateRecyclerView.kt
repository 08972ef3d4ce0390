/*
 * Vertical lists that show a no-entries drawable as their background while the items passed in are
 * empty. Callers pass the current items to updateEmptyState after each change and call destroy, or
 * the news list's release, when done. The subclasses either only rename the class or add one of
 * those shortcuts.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvolia.templateapp.R
import favourites.FavouriteItem
import feedadapter.FeedAdapter

/** A list that shows its no-entries art while it has no items. */
open class EmptyStateRecyclerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    init {
        layoutManager = LinearLayoutManager(context)
    }

    fun <T> updateEmptyState(items: List<T>, source: Any?, noEntriesDrawableRes: Int?) {
        // The art appears only when a resource is given and the list is empty. Any other case sets
        // a null background, so a single item clears art left from an earlier empty list.
        background = noEntriesDrawableRes?.takeIf { items.isEmpty() }?.let { ContextCompat.getDrawable(context, it) }
    }

    fun applyPlayBarPadding() {
        // Bottom padding with clipToPadding off lets the last rows scroll clear of the play bar
        // while other rows still draw into the padded area.
        setPadding(paddingLeft, paddingTop, paddingRight, resources.getDimensionPixelSize(R.dimen.play_bar_padding))
        clipToPadding = false
    }

    /**
     * A FeedAdapter is released before it is detached; any other adapter is only detached.
     */
    fun destroy() {
        (adapter as? FeedAdapter<*>)?.release()
        adapter = null
    }
}

class EmptyStateScheduleEpisodesRecyclerView(context: Context, attrs: AttributeSet? = null) : EmptyStateRecyclerView(context, attrs)

class EmptyStateYTItemRecyclerView(context: Context, attrs: AttributeSet? = null) : EmptyStateRecyclerView(context, attrs)

class EmptyStateNewsFeedItemsRecyclerView(context: Context, attrs: AttributeSet? = null) : EmptyStateRecyclerView(context, attrs) {
    fun release() = destroy()
}

class EmptyStateODItemRecyclerView(context: Context, attrs: AttributeSet? = null) : EmptyStateRecyclerView(context, attrs)

class EmptyStateSocialItemRecyclerView(context: Context, attrs: AttributeSet? = null) : EmptyStateRecyclerView(context, attrs)

/** The liked tracks, with the no-favourites art while there are none. */
class EmptyStateFavouriteTrackItemsRecyclerView(context: Context, attrs: AttributeSet? = null) : EmptyStateRecyclerView(context, attrs) {
    fun updateEmptyState(items: List<FavouriteItem>) = updateEmptyState(items, null, R.drawable.no_favourites)
}
