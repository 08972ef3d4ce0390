package com.renvolia.templateapp.viewmodel

import com.google.gson.Gson
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.stations.StationListItemVM
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StationListItemVMTest {

    @Test
    fun bindShowsTheStationInItsNestedRowAndATapOpensIt() {
        val station = Gson().fromJson("""{"stationId":"s1","name":"One"}""", Startup.Station::class.java)
        var opened: Startup.Station? = null
        val vm = StationListItemVM()
        vm.listener = object : StationListItemVM.Listener {
            override fun onStationClick(station: Startup.Station) {
                opened = station
            }
        }
        vm.bind(station)
        assertSame(station, vm.stationItemVM.station)
        assertNull(vm.stationItemVM.stationHash)
        vm.onClick()
        assertSame(station, opened)
    }
}
