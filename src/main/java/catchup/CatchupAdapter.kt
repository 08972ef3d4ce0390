/*
 * Shows the episodes in a FeedAdapter whose row layout is picked by themed from three theme
 * layouts, according to the given layout type. A click on an episode goes to the listener, and
 * nothing happens when the listener is null.
 */
package catchup

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import feedadapter.FeedAdapter
import feedadapter.themed

/** A home belt of the episodes aired lately, to catch up on. */
class CatchupAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layout: Startup.LayoutType,
    episodes: List<Episode>,
    feature: Startup.Station.Feature,
    listener: Listener?
) : FeedAdapter<Episode>(episodes, layout.themed(
    R.layout.home_content_belt_catchup_item_view_theme_one,
    R.layout.home_content_belt_catchup_item_view_theme_two,
    R.layout.home_content_belt_catchup_item_view_theme_three
), { listener?.onEpisodeClicked(it) }) {

    interface Listener {
        fun onEpisodeClicked(episode: Episode)
    }
}
