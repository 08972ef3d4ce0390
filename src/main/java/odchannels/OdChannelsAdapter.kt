/*
 * Lists an on-demand feature's channels (its feeds) as rows in one of three theme layouts chosen
 * by layout type. A tap passes the tapped feed to the optional Callback; with no callback, taps
 * are ignored.
 */
package odchannels

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import feedadapter.FeedAdapter
import feedadapter.themed

/** The channels (feeds) of an on-demand feature, in the feature's layout; a tap opens the channel. */
class OdChannelsAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layout: Startup.LayoutType,
    strings: Languages.Language.Strings,
    style: Styles.Style?,
    channels: List<Startup.Station.Feed>,
    feature: Startup.Station.Feature,
    callback: Callback?
) : FeedAdapter<Startup.Station.Feed>(channels, layout.themed(
    R.layout.od_channel_item_theme_one,
    R.layout.od_channel_item_theme_two,
    R.layout.od_channel_item_theme_three
), { callback?.onChannelClicked(it) }) {

    // Receives the feed whose row was tapped.
    interface Callback {
        fun onChannelClicked(channel: Startup.Station.Feed)
    }
}
