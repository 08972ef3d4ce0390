/*
 * Shows stations in grid cells. FeedAdapter gets a factory that makes a StationListItemVM for each
 * index, sets the listener on it and binds stations[index]; the lambda's own stations parameter
 * shadows the constructor's.
 */
package app.ui.stations

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.stations.StationListItemVM
import feedadapter.FeedAdapter

/** The stations screen's rows, each through its [StationListItemVM], whose taps go to the listener. */
class StationsAdapter(context: Context, lifecycleOwner: LifecycleOwner, stations: List<Startup.Station>, listener: Listener?) :
    FeedAdapter<Startup.Station>(stations, R.layout.station_item_grid_cell, null, lifecycleOwner, { stations, index ->
        StationListItemVM().apply {
            this.listener = listener
            bind(stations[index])
        }
    }) {

    interface Listener : StationListItemVM.Listener
}
