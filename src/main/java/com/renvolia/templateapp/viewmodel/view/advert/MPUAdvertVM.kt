package com.renvolia.templateapp.viewmodel.view.advert

import com.renvolia.templateapp.core.startup.Startup
import lj.BaseViewModel

/**
 * An inline advert slot in a list: the advert it shows and its place among the rows.
 */
class MPUAdvertVM : BaseViewModel<Any>() {

    var advert: Startup.Advert? = null
        private set

    var index: Int = -1
        private set

    fun bind(advert: Startup.Advert, index: Int) {
        this.advert = advert
        this.index = index
    }
}
