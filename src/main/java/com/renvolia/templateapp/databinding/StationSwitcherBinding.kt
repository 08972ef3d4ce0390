/*
 * Abstract binding for the station switcher, typed to StationSwitcherVM. It finds its
 * StationSwitcherRecyclerView at construction, and the !! throws if the layout lacks
 * recyclerStationSwitcher.
 */
package com.renvolia.templateapp.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import bindings.ViewModelBinding
import com.renvolia.templateapp.R
import com.renvolia.templateapp.view.view.StationSwitcherRecyclerView
import com.renvolia.templateapp.viewmodel.view.StationSwitcherVM

abstract class StationSwitcherBinding(c: DataBindingComponent?, v: View) : ViewModelBinding<StationSwitcherVM>(c, v) {
    @JvmField
    val recyclerStationSwitcher: StationSwitcherRecyclerView = v.findViewById(R.id.recyclerStationSwitcher)!!
}
