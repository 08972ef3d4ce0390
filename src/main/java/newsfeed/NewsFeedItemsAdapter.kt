package newsfeed

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import feedadapter.FeedAdapter

/** The articles of a news feed, in the feature's layout. */
class NewsFeedItemsAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layout: Startup.LayoutType,
    items: List<NewsItem>,
    feature: Startup.Station.Feature,
    callback: Callback?
) : FeedAdapter<NewsItem>(items, when (layout) {
    Startup.LayoutType.THEME_TWO -> R.layout.news_item_view_theme_two
    Startup.LayoutType.THEME_THREE -> R.layout.news_item_view_theme_three
    else -> R.layout.news_item_view_theme_one
}, { callback?.onItemClicked(it) }) {

    interface Callback {
        fun onItemClicked(item: NewsItem)
    }

    fun updateItems(list: List<NewsItem>) {
        items = list
    }
}
