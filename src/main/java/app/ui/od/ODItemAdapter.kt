package app.ui.od

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.BR
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.viewmodel.adapter.od.ODItemVM
import downloads.OnDemandDownloads
import feedadapter.FeedAdapter
import session.PlayerSession
import feedadapter.themed

/** A channel's episodes, each row bound to an [ODItemVM] that plays it within the channel's list; a row's view model is cleared when the row shows another episode. */
class ODItemAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val layout: Startup.LayoutType,
    strings: Languages.Language.Strings,
    style: Styles.Style?,
    items: List<ODItem>,
    feature: Startup.Station.Feature,
    callback: Callback?
) : FeedAdapter<ODItem>(items, layout.themed(
    R.layout.on_demand_item_theme_one,
    R.layout.on_demand_item_theme_two,
    R.layout.on_demand_item_theme_three
)) {

    interface Callback

    private val rowViewModels = HashMap<Holder, ODItemVM>()

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val vm = ODItemVM().apply {
            player = PlayerSession
            downloadManager = OnDemandDownloads
            bind(layout, items[position], items)
        }
        rowViewModels.put(holder, vm)?.onCleared()
        holder.binding.setVariable(BR.viewModel, vm)
        holder.binding.executePendingBindings()
    }

    override fun release() {
        rowViewModels.values.forEach { it.onCleared() }
        rowViewModels.clear()
        super.release()
    }
}
