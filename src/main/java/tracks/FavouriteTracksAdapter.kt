/*
 * Reuses the track list's layout and row builder for liked tracks, so a favourite looks and reacts
 * like a played track. Row actions go straight to the callback.
 */
package tracks

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import favourites.FavouriteItem
import feedadapter.FeedAdapter
import com.renvolia.templateapp.viewmodel.adapter.tracks.TrackItemVM
import tracklist.trackLayout
import tracklist.trackRow

/** The liked tracks, shown as the tracks played are. */
class FavouriteTracksAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layout: Startup.LayoutType,
    strings: Languages.Language.Strings,
    tracks: List<FavouriteItem>,
    feature: Startup.Station.Feature,
    callback: Callback?
) : FeedAdapter<FavouriteItem>(tracks, trackLayout(layout), null, lifecycleOwner, trackRow(layout, strings, callback)) {

    /**
     * A TrackItemVM listener under this adapter's own name.
     */
    interface Callback : TrackItemVM.Listener
}
