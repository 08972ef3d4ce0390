/*
 * Wraps one row of an on-demand list: bind forwards the item and playlist to a child ODItemVM and
 * binds an MPU advert child when an advert is given. The More action is reported with the item and
 * this row so the listener can act on both. Availability checks are delegated to the child.
 */
package com.renvolia.templateapp.viewmodel.adapter.od

import app.ui.bindings.ItemAction
import app.ViewModelDelegate
import lj.BaseViewModel
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.view.advert.MPUAdvertVM
import player.PlayerService

class ODListItemVM : BaseViewModel<ODListItemVM.Listener>() {

    interface Listener : BaseViewModel.Listener<ODListItemVM> {
        fun onAction(action: ItemAction, odItem: ODItem, listItemVM: ODListItemVM)
    }

    lateinit var strings: Languages.Language.Strings

    val odItemVM: ODItemVM by ViewModelDelegate(this, ODItemVM::class)
    val advertVM: MPUAdvertVM by ViewModelDelegate(this, MPUAdvertVM::class)

    private var odItem: ODItem? = null

    fun bind(theme: Startup.LayoutType,
             odItem: ODItem,
             playlist: List<ODItem>,
             advert: Startup.Advert?,
             listItemIndex: Int) {

        this.odItem = odItem

        // ODItemVM.bind reads its player and downloadManager, so both must be set on odItemVM
        // before this call.
        odItemVM.bind(theme, odItem, playlist)
        advert?.let { advertVM.bind(it, listItemIndex) }
    }

    fun onMoreClicked() {
        odItem?.let { listener?.onAction(ItemAction.MORE, it, this) }
    }

    fun isAvailable(service: PlayerService) =
            odItemVM.isAvailable(service)

}
