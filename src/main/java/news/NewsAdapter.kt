package news

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import feedadapter.FeedAdapter

/** A home belt of a news feature's articles. */
class NewsAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layout: Startup.LayoutType,
    items: List<NewsItem>,
    feature: Startup.Station.Feature,
    listener: Listener?
) : FeedAdapter<NewsItem>(items, when (layout) {
    Startup.LayoutType.THEME_TWO -> R.layout.home_content_belt_news_item_view_theme_two
    Startup.LayoutType.THEME_THREE -> R.layout.home_content_belt_news_item_view_theme_three
    else -> R.layout.home_content_belt_news_item_view_theme_one
}, { listener?.onNewsItemClicked(it) }) {

    interface Listener {
        fun onNewsItemClicked(item: NewsItem)
    }
}
