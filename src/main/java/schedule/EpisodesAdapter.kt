/*
 * Lists one schedule day's episodes using a single layout, regardless of the feature's theme. A
 * tap hands the episode to the optional Callback; without one, taps do nothing.
 */
package schedule

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import feedadapter.FeedAdapter

/** One schedule day's episodes. */
class EpisodesAdapter(
    context: Context,
    strings: Languages.Language.Strings,
    lifecycleOwner: LifecycleOwner,
    items: List<Episode>,
    callback: Callback?,
    feature: Startup.Station.Feature
) : FeedAdapter<Episode>(items, R.layout.schedule_episode_item, { callback?.onEpisodeClicked(it) }) {

    interface Callback {
        fun onEpisodeClicked(item: Episode)
    }
}
