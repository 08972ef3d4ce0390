/*
 * Shows a web feature's links in one of three themed belt layouts and passes a tapped link, along
 * with its feature, to the listener; with a null listener a tap does nothing.
 */
package web

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import feedadapter.FeedAdapter
import feedadapter.themed

/** A home belt of a web feature's links. */
class WebAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layout: Startup.LayoutType,
    links: List<Startup.Station.Link>,
    feature: Startup.Station.Feature,
    listener: Listener?
) : FeedAdapter<Startup.Station.Link>(links, layout.themed(
    R.layout.home_content_belt_web_item_view_theme_one,
    R.layout.home_content_belt_web_item_view_theme_two,
    R.layout.home_content_belt_web_item_view_theme_three
), { listener?.onLinkClicked(it, feature) }) {

    interface Listener {
        fun onLinkClicked(link: Startup.Station.Link, feature: Startup.Station.Feature)
    }
}
