package com.renvolia.templateapp.viewmodel.adapter.stations

import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import fn.StationIdHash
import lj.BaseViewModel

class StationItemVM : BaseViewModel<Any>() {

    // Set by whoever shows the row; the child view-model delegates make this one without arguments.
    lateinit var style: Styles.Style

    var station: Startup.Station? = null
        private set

    var stationHash: Int? = null
        private set

    fun bind(item: Startup.Station) {

        this.station = item

        // Null when the station has no id; otherwise the hash computed from that id.
        stationHash = item.stationId?.let { StationIdHash(it).compute() }
    }

    override fun onCleared() {
        super.onCleared()

    }

}
