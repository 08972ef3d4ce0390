/*
 * A FeedAdapter of YouTube items for a home belt: it hands three item layouts to layout.themed,
 * and a click on an item goes to the listener's onYouTubeItemClicked. With a null listener, clicks
 * do nothing. Context, lifecycle owner and feature are taken with the other arguments.
 */
package youtube

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeItem
import feedadapter.FeedAdapter
import feedadapter.themed

/** A home belt of a YouTube feature's videos. */
class YouTubeAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layout: Startup.LayoutType,
    items: List<YouTubeItem>,
    feature: Startup.Station.Feature,
    listener: Listener?
) : FeedAdapter<YouTubeItem>(items, layout.themed(
    R.layout.home_content_belt_yt_item_view_theme_one,
    R.layout.home_content_belt_yt_item_view_theme_two,
    R.layout.home_content_belt_yt_item_view_theme_three
), { listener?.onYouTubeItemClicked(it) }) {

    // Implemented by whoever builds the belt, to learn which video was tapped.
    interface Listener {
        fun onYouTubeItemClicked(youTubeItem: YouTubeItem)
    }
}
