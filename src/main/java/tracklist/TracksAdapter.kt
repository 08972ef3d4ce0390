package tracklist

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.tracks.NowPlaying
import feedadapter.FeedAdapter
import feedadapter.themed

/** The tracks played, the one playing now first, in the feature's layout. */
class TracksAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layout: Startup.LayoutType,
    strings: Languages.Language.Strings,
    tracks: List<NowPlaying>,
    feature: Startup.Station.Feature,
    listener: Listener?
) : FeedAdapter<NowPlaying>(tracks, trackLayout(layout)) {

    interface Listener

    var tracks by ::items

    /** In a two-column grid the track playing now takes the whole first row. */
    fun spanSize(position: Int) = if (position == 0) 2 else 1
}

fun trackLayout(layout: Startup.LayoutType) = layout.themed(
    R.layout.track_item_view_theme_one,
    R.layout.track_item_view_theme_two,
    R.layout.track_item_view_theme_three
)
