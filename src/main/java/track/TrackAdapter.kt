package track

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TrackType
import feedadapter.FeedAdapter
import hero.HeroMetadata
import menu.HeroOption
import feedadapter.themed

/** A home belt of the station's recently played tracks. */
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
), { listener?.onTrackClicked(it) }) {

    interface Listener {
        fun onTrackClicked(track: TrackType)
        fun onMetadataActions(metadata: HeroMetadata, actions: List<HeroOption>)
    }

    var tracks by this::items
}
