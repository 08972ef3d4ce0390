/*
 * Binds a live list of YouTube items to an empty-state recycler view. It builds the adapter from
 * the current value and, on each emission, refreshes the items and the empty state, which also
 * uses the feed and the drawable. The disposable removes the forever observer and destroys the
 * view.
 */
package app.ui.bindings

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeItem
import com.renvolia.templateapp.view.view.EmptyStateYTItemRecyclerView
import disposables.Disposable
import livedata.LiveDataHolder
import youtube.YouTubeItemsAdapter

fun EmptyStateYTItemRecyclerView.setYTItems(
    feature: Startup.Station.Feature?,
    feed: Startup.Station.Feed?,
    ytItems: LiveDataHolder<List<YouTubeItem>>?,
    noEntriesDrawableRes: Int?,
    lifecycleOwner: LifecycleOwner?,
    callback: YouTubeItemsCallback?,
    addPlayBarPadding: Boolean
) {

    // A null holder is allowed: the list starts empty and no observer is registered.
    if (lifecycleOwner == null || feature == null) return

    val ytItemsObserver = (ytItems?.liveData?.value ?: emptyList()).apply {
        updateEmptyState(this, feed, noEntriesDrawableRes)
    }.run {

        YouTubeItemsAdapter(
            context,
            lifecycleOwner,
            feature.layout ?: Startup.LayoutType.THEME_ONE,
            this,
            feature,
            callback
        )

    }.let { adapter ->

        Observer<List<YouTubeItem>> {
            // A null emission is treated as an empty list.
            adapter.apply {
                (it ?: emptyList()).apply {
                    updateItems(this)
                    updateEmptyState(this, feed, noEntriesDrawableRes)
                }
            }
        }.also { observer -> ytItems?.liveData?.observeForever(observer) }.also { this.adapter = adapter }
    }

    if (addPlayBarPadding) {
        applyPlayBarPadding()
    }

    callback?.addDisposable(object : Disposable {
        override fun dispose() {
            ytItemsObserver?.let { obs ->
                ytItems?.liveData?.removeObserver(obs)
            }
            destroy()
        }

    })

}
