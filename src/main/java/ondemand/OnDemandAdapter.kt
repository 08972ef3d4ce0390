package ondemand

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.od.ODItemVM
import downloads.DownloadManager
import feedadapter.FeedAdapter
import player.Player
import feedadapter.themed

/** A home belt of an on-demand feature's latest episodes, each row through its [ODItemVM]; a tap plays the episode within the belt's. */
class OnDemandAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layout: Startup.LayoutType,
    items: List<ODItem>,
    player: Player,
    downloads: DownloadManager,
    feature: Startup.Station.Feature
) : FeedAdapter<ODItem>(items, layout.themed(
    R.layout.home_content_belt_od_item_view_theme_one,
    R.layout.home_content_belt_od_item_view_theme_two,
    R.layout.home_content_belt_od_item_view_theme_three
), null, lifecycleOwner, { episodes, index ->
    ODItemVM().apply {
        this.player = player
        downloadManager = downloads
        bind(layout, episodes[index], episodes)
    }
})
