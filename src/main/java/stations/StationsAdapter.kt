package stations

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.ui.bindings.ItemAction
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import feedadapter.FeedAdapter

/** A home belt of the app's other stations; a tap asks to play the station. */
class StationsAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layout: Startup.LayoutType,
    stations: List<Startup.Station>,
    listener: Listener?
) : FeedAdapter<Startup.Station>(stations, when (layout) {
    Startup.LayoutType.THEME_TWO -> R.layout.home_content_belt_stations_item_view_theme_two
    Startup.LayoutType.THEME_THREE -> R.layout.home_content_belt_stations_item_view_theme_three
    else -> R.layout.home_content_belt_stations_item_view_theme_one
}, { listener?.onStationClicked(it, ItemAction.PLAY) }) {

    interface Listener {
        fun onStationClicked(station: Startup.Station, action: ItemAction)
    }
}
