/*
 * Holds what the station switcher needs (strings, style, feature and station list), all set by
 * setup. It also declares the callback its view answers when a station is picked.
 */
package com.renvolia.templateapp.viewmodel.view

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import mvvm.BaseViewModel
import stations.StationSwitchListener

/**
 * The drawer's station switcher: the stations to pick from, with the drawer as its view.
 */
class StationSwitcherVM : BaseViewModel<StationSwitcherVM.SwitcherCallback>() {

    /**
     * Both are lateinit, so reading strings or style before setup throws.
     */
    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style

    var feature: Startup.Station.Feature? = null
        private set

    /**
     * Null until setup.
     */
    var stations: List<Startup.Station>? = null
        private set

    fun setup(strings: Languages.Language.Strings, style: Styles.Style, feature: Startup.Station.Feature?, stations: List<Startup.Station>) {
        this.strings = strings
        this.style = style
        this.feature = feature
        this.stations = stations
    }

    interface SwitcherCallback {
        fun onStationSelected(stationItem: Startup.Station, listener: StationSwitchListener?)
    }
}
