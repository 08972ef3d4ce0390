/*
 * Builds the home belt of article rows in the feature's theme layout, each row a NewsListItemVM
 * built by newsRow. The adapter gives FeedAdapter no click handler of its own. Taps instead arrive
 * through an anonymous NewsListItemVM.Listener that forwards them to the optional Listener, so a
 * null listener drops them.
 */
package news

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.news.NewsListItemVM
import feedadapter.FeedAdapter
import newsfeed.newsRow
import feedadapter.themed

/** A home belt of a news feature's articles, each through its [NewsListItemVM], whose taps the listener opens. */
class NewsAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layout: Startup.LayoutType,
    items: List<NewsItem>,
    feature: Startup.Station.Feature,
    listener: Listener?
) : FeedAdapter<NewsItem>(items, layout.themed(
    R.layout.home_content_belt_news_item_view_theme_one,
    R.layout.home_content_belt_news_item_view_theme_two,
    R.layout.home_content_belt_news_item_view_theme_three
), null, lifecycleOwner, newsRow(layout, object : NewsListItemVM.Listener {
    /**
     * Bridges the row view model's onNewsClicked to this adapter's differently named
     * onNewsItemClicked.
     */
    override fun onNewsClicked(newsItem: NewsItem) {
        listener?.onNewsItemClicked(newsItem)
    }
})) {

    interface Listener {
        fun onNewsItemClicked(item: NewsItem)
    }
}
