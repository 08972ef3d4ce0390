package newsfeed

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import feedadapter.FeedAdapter
import feedadapter.themed

/** The articles of a news feed, in the feature's layout. */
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
), { callback?.onItemClicked(it) }) {

    interface Callback {
        fun onItemClicked(item: NewsItem)
    }
}
