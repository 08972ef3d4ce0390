/*
 * Backs one station row. bind stores the station, makes this object the listener of its child
 * StationItemVM, and then binds the child. A click reports the stored station to this row's own
 * listener, and does nothing before bind.
 */
package com.renvolia.templateapp.viewmodel.adapter.stations

import com.renvolia.templateapp.core.startup.Startup
import app.ViewModelDelegate
import lj.BaseViewModel

class StationListItemVM :
    BaseViewModel<StationListItemVM.Listener>(), BaseViewModel.Listener<StationListItemVM> {

    val stationItemVM by ViewModelDelegate(this, StationItemVM::class)

    private var station: Startup.Station? = null

    fun bind(item: Startup.Station) {

        this.station = item

        // The listener is attached before the child is bound, so the child already has it during
        // its bind.
        stationItemVM.listener = this
        stationItemVM.bind(item)
    }

    fun onClick() {
        station?.let { listener?.onStationClick(it) }
    }

    override fun onCleared() {
        super.onCleared()

    }

    interface Listener : BaseViewModel.Listener<StationListItemVM> {
        fun onStationClick(station: Startup.Station)
    }

}
