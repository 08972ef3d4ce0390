/*
 * A FeedAdapter of a YouTube feed's items: it hands three item layouts to layout.themed and passes
 * each clicked item to callback.onItemClicked. With a null callback, clicks do nothing.
 */
package youtube

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeItem
import feedadapter.FeedAdapter
import feedadapter.themed

/** The videos of a YouTube feed, in the feature's layout. */
class YouTubeItemsAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layout: Startup.LayoutType,
    items: List<YouTubeItem>,
    feature: Startup.Station.Feature,
    callback: Callback?
) : FeedAdapter<YouTubeItem>(items, layout.themed(
    R.layout.yt_item_theme_one,
    R.layout.yt_item_theme_two,
    R.layout.yt_item_theme_three
), { callback?.onItemClicked(it) }) {

    // Receives the tapped video from the adapter's click lambda.
    interface Callback {
        fun onItemClicked(item: YouTubeItem)
    }
}
