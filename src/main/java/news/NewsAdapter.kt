package news

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import feedadapter.FeedAdapter
import feedadapter.themed

/** A home belt of a news feature's articles. */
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
), { listener?.onNewsItemClicked(it) }) {

    interface Listener {
        fun onNewsItemClicked(item: NewsItem)
    }
}
