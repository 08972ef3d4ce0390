/*
 * Lists a channel's episodes in a row layout picked by the layout type from three themes, building
 * each row's view model from the whole episode list and the row index. The callback serves both as
 * the row's listener and as the target of its downloads.
 */
package app.ui.od

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.viewmodel.adapter.od.ODItemVM
import com.renvolia.templateapp.viewmodel.adapter.od.ODListItemVM
import downloads.DownloadRequest
import downloads.OnDemandDownloads
import feedadapter.FeedAdapter
import session.PlayerSession
import feedadapter.themed

/** A channel's episodes, each row through its [ODListItemVM], which plays it within the channel's list; the callback carries out its downloads and actions. */
class ODItemAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layout: Startup.LayoutType,
    strings: Languages.Language.Strings,
    style: Styles.Style?,
    items: List<ODItem>,
    feature: Startup.Station.Feature,
    callback: Callback?
) : FeedAdapter<ODItem>(items, layout.themed(
    R.layout.on_demand_item_theme_one,
    R.layout.on_demand_item_theme_two,
    R.layout.on_demand_item_theme_three
), null, lifecycleOwner, { episodes, index ->
    ODListItemVM().apply {
        this.strings = strings
        // Callback extends ODListItemVM.Listener, so the same object receives the row's actions.
        listener = callback
        odItemVM.player = PlayerSession
        odItemVM.downloadManager = OnDemandDownloads
        // The episode model's download requests go to the callback; with none, they are dropped.
        odItemVM.listener = object : ODItemVM.Listener {
            override fun onDownload(item: DownloadRequest) {
                callback?.onDownload(item)
            }
        }
        // The row's episode is episodes[index]; the list and index are passed on too, so the model
        // sees its place among the episodes.
        bind(layout, episodes[index], episodes, null, index)
    }
}) {

    interface Callback : ODListItemVM.Listener {
        fun onDownload(item: DownloadRequest)
    }
}
