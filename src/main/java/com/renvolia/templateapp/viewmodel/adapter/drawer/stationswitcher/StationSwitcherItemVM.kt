/*
 * Wraps a StationItemVM for one drawer row. bind stores the station, makes this object the inner
 * item's listener and binds the item to the same station. onClick reports the stored station to
 * the switcher's own listener.
 */
package com.renvolia.templateapp.viewmodel.adapter.drawer.stationswitcher

import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.stations.StationItemVM
import app.ViewModelDelegate
import lj.BaseViewModel

class StationSwitcherItemVM
    : BaseViewModel<StationSwitcherItemVM.StationSwitcherListener>(),
    BaseViewModel.Listener<StationItemVM> {

    interface StationSwitcherListener : BaseViewModel.Listener<StationSwitcherItemVM> {
        fun onStationClicked(station: Startup.Station)
    }

    private var station: Startup.Station? = null

    // on click, the bound station is passed back to the listener
    fun onClick() {
        station?.let {
            listener?.onStationClicked(it)
        }
    }

    // Created through ViewModelDelegate with this as owner; bind sets its listener before binding
    // it.
    val stationItem: StationItemVM by ViewModelDelegate(this, StationItemVM::class)

    fun bind(item: Startup.Station) {
        station = item
        stationItem.listener = this@StationSwitcherItemVM
        stationItem.bind(item)
    }

    override fun onUnbind() {
        super.onUnbind()
    }
}
