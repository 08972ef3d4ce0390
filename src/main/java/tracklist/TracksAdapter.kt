package tracklist

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.playback.PlaybackController
import colors.parseColorInt
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TrackPreview
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.viewmodel.adapter.tracks.TrackItemVM
import feedadapter.FeedAdapter
import feedadapter.themed
import theme.PrimaryColor

/** The tracks played, the one playing now first, in the feature's layout, each row through its [TrackItemVM]. */
class TracksAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layout: Startup.LayoutType,
    strings: Languages.Language.Strings,
    tracks: List<NowPlaying>,
    feature: Startup.Station.Feature,
    listener: Listener?
) : FeedAdapter<NowPlaying>(tracks, trackLayout(layout), null, lifecycleOwner, trackRow(layout, strings, listener)) {

    interface Listener : TrackItemVM.Listener

    var tracks by ::items

    /** In a two-column grid the track playing now takes the whole first row. */
    fun spanSize(position: Int) = if (position == 0) 2 else 1
}

fun trackLayout(layout: Startup.LayoutType) = layout.themed(
    R.layout.track_item_view_theme_one,
    R.layout.track_item_view_theme_two,
    R.layout.track_item_view_theme_three
)

/** A track's row view model, whose preview plays the track's clip. */
fun trackRow(layout: Startup.LayoutType, strings: Languages.Language.Strings, listener: TrackItemVM.Listener?) = { tracks: List<TrackType>, index: Int ->
    TrackItemVM(PlaybackController.style!!, strings, PrimaryColor(PlaybackController.primaryColor?.parseColorInt() ?: 0)).apply {
        this.listener = listener
        bind(layout, tracks[index], TrackPreview(tracks[index]), null, index)
    }
}
