/*
 * Shows the given episodes in FeedAdapter rows built from the schedule_catchup_item_row layout.
 */
package catchup

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import feedadapter.FeedAdapter

/** A series' past episodes under a schedule episode's detail. */
class CatchupItemAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    items: List<Episode>,
    callback: Callback?,
    feature: Startup.Station.Feature
) : FeedAdapter<Episode>(items, R.layout.schedule_catchup_item_row) {

    /**
     * Declares no methods.
     */
    interface Callback
}
