/*
 * Shows the station's other apps in grid cells, passing FeedAdapter a lambda that hands an app to
 * the listener; with a null listener that lambda does nothing.
 */
package app.ui.otherapps

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import feedadapter.FeedAdapter

/** The station's other apps. */
class OtherAppsAdapter(context: Context, lifecycleOwner: LifecycleOwner, apps: List<Startup.Station.App>, listener: Listener?) :
    FeedAdapter<Startup.Station.App>(apps, R.layout.other_apps_grid_cell, { listener?.onAppClick(it) }) {

    interface Listener {
        fun onAppClick(app: Startup.Station.App)
    }
}
