/*
 * Shows the given recent tracks in one of three themed belt layouts, each row built by trackRow
 * with the language strings and the same layout type. Any row action, whatever its kind, becomes
 * onTrackClicked with that track.
 */
package track

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TrackType
import app.ui.bindings.ItemAction
import com.renvolia.templateapp.viewmodel.adapter.tracks.TrackItemVM
import feedadapter.FeedAdapter
import tracklist.trackRow
import hero.HeroMetadata
import menu.HeroOption
import feedadapter.themed

/** A home belt of the station's recently played tracks, each through its [TrackItemVM], whose tap asks the listener for the track's actions. */
class TrackAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layout: Startup.LayoutType,
    strings: Languages.Language.Strings,
    tracks: List<NowPlaying>,
    feature: Startup.Station.Feature,
    listener: Listener?
) : FeedAdapter<NowPlaying>(tracks, layout.themed(
    R.layout.home_content_belt_track_item_view_theme_one,
    R.layout.home_content_belt_track_item_view_theme_two,
    R.layout.home_content_belt_track_item_view_theme_three
), null, lifecycleOwner, trackRow(layout, strings, object : TrackItemVM.Listener {
    override fun onAction(action: ItemAction, track: TrackType) {
        // The action itself is dropped, so every action reaches the listener the same way.
        listener?.onTrackClicked(track)
    }
})) {

    interface Listener {
        fun onTrackClicked(track: TrackType)
        /**
         * Not called by this adapter.
         */
        fun onMetadataActions(metadata: HeroMetadata, actions: List<HeroOption>)
    }

    // Reads and writes FeedAdapter's items through property delegation, so assigning tracks
    // replaces the belt's list.
    var tracks by this::items
}
