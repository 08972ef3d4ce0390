package ondemand

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import downloads.DownloadManager
import feedadapter.FeedAdapter
import player.Player

/** A home belt of an on-demand feature's latest episodes; a tap plays the episode. */
class OnDemandAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layout: Startup.LayoutType,
    items: List<ODItem>,
    player: Player,
    downloads: DownloadManager,
    feature: Startup.Station.Feature
) : FeedAdapter<ODItem>(items, when (layout) {
    Startup.LayoutType.THEME_TWO -> R.layout.home_content_belt_od_item_view_theme_two
    Startup.LayoutType.THEME_THREE -> R.layout.home_content_belt_od_item_view_theme_three
    else -> R.layout.home_content_belt_od_item_view_theme_one
}, { player.playFrom(listOf(it), 0) }) {
}
