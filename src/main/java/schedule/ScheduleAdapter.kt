/*
 * Shows the home belt of upcoming shows in one of three theme layouts picked by layout type. A tap
 * passes the episode to the optional Listener, and a null listener ignores taps.
 */
package schedule

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import feedadapter.FeedAdapter
import feedadapter.themed

/** A home belt of the shows coming up. */
class ScheduleAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layout: Startup.LayoutType,
    shows: List<Episode>,
    feature: Startup.Station.Feature,
    listener: Listener?
) : FeedAdapter<Episode>(shows, layout.themed(
    R.layout.home_content_belt_schedule_item_view_theme_one,
    R.layout.home_content_belt_schedule_item_view_theme_two,
    R.layout.home_content_belt_schedule_item_view_theme_three
), { listener?.onEpisodeClicked(it) }) {

    interface Listener {
        fun onEpisodeClicked(episode: Episode)
    }

    // shows delegates to the adapter's items property, so reading or setting shows reads or sets
    // items.
    var shows by this::items
}
