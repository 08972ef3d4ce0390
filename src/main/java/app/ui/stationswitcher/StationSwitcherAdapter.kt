/*
 * Backs the station switcher list. All row view models are built once, when the adapter is made,
 * and each bind only sets the lifecycle owner and the row's view model on a drawer_station_view
 * binding, then flushes it. The listener reaches rows only through their view models.
 */
package app.ui.stationswitcher

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.renvolia.templateapp.BR
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.drawer.stationswitcher.StationSwitcherItemVM

/** The station switcher's rows, a StationSwitcherItemVM each; a tapped row's station goes to the listener. */
class StationSwitcherAdapter(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
    stations: List<Startup.Station>,
    listener: Listener?
) : RecyclerView.Adapter<StationSwitcherAdapter.Holder>() {

    interface Listener : StationSwitcherItemVM.StationSwitcherListener

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private val inflater = LayoutInflater.from(context)
    /**
     * One view model per station, made up front and kept for the adapter's life. rows is a
     * separate mapped list, so later changes to the passed stations list are not seen.
     */
    private val rows = stations.map { station ->
        StationSwitcherItemVM().apply {
            this.listener = listener
            bind(station)
        }
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(inflater, R.layout.drawer_station_view, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.lifecycleOwner = lifecycleOwner
        // setVariable with BR.viewModel is needed because Holder keeps only a generic
        // ViewDataBinding.
        holder.binding.setVariable(BR.viewModel, rows[position])
        holder.binding.executePendingBindings()
    }
}
