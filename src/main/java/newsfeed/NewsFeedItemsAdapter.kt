/*
 * Shows the article rows of one news feed, themed by layout type. It also holds newsRow, the row
 * factory that the home news belt shares. Each row is its own NewsListItemVM.
 */
package newsfeed

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.news.NewsListItemVM
import feedadapter.FeedAdapter
import feedadapter.themed

/** The articles of a news feed, in the feature's layout, each row through its [NewsListItemVM]. */
class NewsFeedItemsAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layout: Startup.LayoutType,
    items: List<NewsItem>,
    feature: Startup.Station.Feature,
    callback: Callback?
) : FeedAdapter<NewsItem>(items, layout.themed(
    R.layout.news_item_view_theme_one,
    R.layout.news_item_view_theme_two,
    R.layout.news_item_view_theme_three
), null, lifecycleOwner, newsRow(layout, callback)) {

    /**
     * Because Callback is itself a NewsListItemVM.Listener, it is handed straight to each row with
     * no bridging object.
     */
    interface Callback : NewsListItemVM.Listener
}

/**
 * Returns a factory: each call makes a fresh NewsListItemVM for items[index], sets the listener
 * before bind runs, then binds it with the layout and the index. A null listener leaves taps
 * unhandled.
 */
fun newsRow(layout: Startup.LayoutType, listener: NewsListItemVM.Listener?) = { items: List<NewsItem>, index: Int ->
    NewsListItemVM().apply {
        this.listener = listener
        bind(layout, items[index], null, index)
    }
}
