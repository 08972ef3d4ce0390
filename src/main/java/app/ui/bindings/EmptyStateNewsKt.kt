/*
 * Binds a news feed's items to a recycler view that shows an empty state when there are none. The
 * current items fill the adapter and set the empty state at once. An observer then keeps both in
 * step with later lists. That observer is registered forever, not per lifecycle, so the callback's
 * dispose is what releases the view and unregisters it.
 */
package app.ui.bindings

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.EmptyStateNewsFeedItemsRecyclerView
import disposables.Disposable
import livedata.LiveDataHolder
import newsfeed.NewsFeedItemsAdapter

/**
 *
 * Bind [NewsItem]s to [EmptyStateNewsFeedItemsRecyclerView]
 *
 */

fun EmptyStateNewsFeedItemsRecyclerView.bindEmptyStateNews(feature: Startup.Station.Feature?, feed: Startup.Station.Feed?, noItemsDrawable: Int?, newsItemsLD: LiveDataHolder<List<NewsItem>>?, lifecycleOwner: LifecycleOwner?, callback: NewsFeedItemsCallback?, addPlayBarPadding: Boolean) {
    lifecycleOwner?.apply {
        // Because apply is inline, this return leaves bindEmptyStateNews itself, so with no
        // feature nothing is bound.
        feature ?: return

        val items = newsItemsLD?.liveData?.value ?: emptyList()
        // The empty state is decided from the same snapshot the adapter receives, so both agree
        // before the first emission.
        updateEmptyState(items, feed, noItemsDrawable)

        // A feature without a layout falls back to THEME_ONE.
        val adapter = NewsFeedItemsAdapter(context, this, feature.layout ?: Startup.LayoutType.THEME_ONE, items, feature, callback)
        // Each emission, with null treated as empty, refreshes the adapter first and then the
        // empty state.
        val observer = Observer<List<NewsItem>?> { list ->
            (list ?: emptyList()).also { i ->
                adapter.updateItems(i)
                updateEmptyState(i, feed, noItemsDrawable)
            }
        }
        // observeForever ignores the lifecycle owner, so without a callback this observer stays
        // registered.
        newsItemsLD?.liveData?.observeForever(observer)

        setAdapter(adapter)

        if (addPlayBarPadding) {
            applyPlayBarPadding()
        }

        callback?.addDisposable(object : Disposable {
            override fun dispose() {
                this@bindEmptyStateNews.release()
                newsItemsLD?.liveData?.removeObserver(observer)
            }
        })
    }
}
