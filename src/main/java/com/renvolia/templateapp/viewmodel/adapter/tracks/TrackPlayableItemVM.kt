package com.renvolia.templateapp.viewmodel.adapter.tracks

import player.PlayerService
import player.PlayerViewModel

class TrackPlayableItemVM : PlayerViewModel() {

    /**
     * With currentService set, this is also true when its id equals the player's current service
     * id. A null id gives false.
     */
    override fun isCurrentService(service: PlayerService?): Boolean {

        currentService?.let {
            return if (super.isCurrentService(service)) true
            else currentService?.id?.equals(it.player.currentService?.id) ?: false
        }

        return super.isCurrentService(service)
    }

}
