package app.ui.stations

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import feedadapter.FeedAdapter

/** The stations screen's rows. */
class StationsAdapter(context: Context, lifecycleOwner: LifecycleOwner, stations: List<Startup.Station>, listener: Listener?) :
    FeedAdapter<Startup.Station>(stations, R.layout.station_item_grid_cell, { listener?.onStationClick(it) }) {

    interface Listener {
        fun onStationClick(station: Startup.Station)
    }
}
