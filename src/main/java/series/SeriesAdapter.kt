/*
 * Shows the home belt of an on-demand feature's series, one row per podcast feed, in one of three
 * theme layouts picked by layout type. A tap forwards the feed to the optional Listener, and a
 * null listener ignores it.
 */
package series

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import feedadapter.FeedAdapter
import feedadapter.themed

/** A home belt of an on-demand feature's series (its podcast feeds). */
class SeriesAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layout: Startup.LayoutType,
    strings: Languages.Language.Strings,
    style: Styles.Style?,
    feeds: List<Startup.Station.Feed>,
    feature: Startup.Station.Feature,
    listener: Listener?
) : FeedAdapter<Startup.Station.Feed>(feeds, layout.themed(
    R.layout.home_content_belt_od_channel_item_view_theme_one,
    R.layout.home_content_belt_od_channel_item_view_theme_two,
    R.layout.home_content_belt_od_channel_item_view_theme_three
), { listener?.onFeedClicked(it, feature) }) {

    // Receives the tapped feed together with the feature this adapter was built for, so the
    // receiver needs no other way to find the feed's owner.
    interface Listener {
        fun onFeedClicked(channel: Startup.Station.Feed, feature: Startup.Station.Feature)
    }
}
