/*
 * Shows the given stations in one of three item layouts, chosen from the layout type through
 * themed, and turns a tap into onStationClicked with the PLAY action; with a null listener a tap
 * does nothing.
 */
package stations

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.ui.bindings.ItemAction
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import feedadapter.FeedAdapter
import feedadapter.themed

/** A home belt of the app's other stations; a tap asks to play the station. */
class StationsAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layout: Startup.LayoutType,
    stations: List<Startup.Station>,
    listener: Listener?
) : FeedAdapter<Startup.Station>(stations, layout.themed(
    R.layout.home_content_belt_stations_item_view_theme_one,
    R.layout.home_content_belt_stations_item_view_theme_two,
    R.layout.home_content_belt_stations_item_view_theme_three
), { listener?.onStationClicked(it, ItemAction.PLAY) }) {

    interface Listener {
        fun onStationClicked(station: Startup.Station, action: ItemAction)
    }
}
