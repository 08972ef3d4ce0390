package youtube

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeItem
import feedadapter.FeedAdapter

/** The videos of a YouTube feed, in the feature's layout. */
class YouTubeItemsAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layout: Startup.LayoutType,
    items: List<YouTubeItem>,
    feature: Startup.Station.Feature,
    callback: Callback?
) : FeedAdapter<YouTubeItem>(items, when (layout) {
    Startup.LayoutType.THEME_TWO -> R.layout.yt_item_theme_two
    Startup.LayoutType.THEME_THREE -> R.layout.yt_item_theme_three
    else -> R.layout.yt_item_theme_one
}, { callback?.onItemClicked(it) }) {

    interface Callback {
        fun onItemClicked(item: YouTubeItem)
    }

    fun updateItems(list: List<YouTubeItem>) {
        items = list
    }
}
