/*
 * Binds a list of stations to a ContactsRecyclerView through a StationSwitcherAdapter. It can
 * reserve bottom space for the play bar, and it registers a disposable with the listener so the
 * adapter is released on disposal.
 */
package app.ui.bindings

import androidx.lifecycle.LifecycleOwner
import app.disposable.Disposable
import app.ui.stationswitcher.StationSwitcherAdapter
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.ContactsRecyclerView
import kotlin.math.roundToInt

/**
 * Bind station switcher items
 */
fun ContactsRecyclerView.bindStationSwitcher(
    items: List<Startup.Station>?,
    lifecycleOwner: LifecycleOwner?,
    listener: StationSwitcherListener?,
    addPadding: Boolean,
) {
    // No adapter is set when the lifecycle owner is null, and a null station list becomes empty.
    lifecycleOwner?.let { _lifecycleOwner ->
        setStationSwitcherAdapter(
            StationSwitcherAdapter(
                context, _lifecycleOwner, items ?: emptyList(), listener
            )
        )
    }
    // Bottom padding is the play bar dimension. Turning clipping off lets items draw into that
    // padded area.
    if (addPadding) {
        setPadding(
            paddingLeft,
            paddingTop,
            paddingRight,
            context.resources.getDimension(R.dimen.play_bar_padding).roundToInt()
        )
        clipToPadding = false
        clipChildren = false
    }
    listener?.addDisposable(object : Disposable {
        override fun dispose() {
            releaseAdapter()
        }
    })
}
