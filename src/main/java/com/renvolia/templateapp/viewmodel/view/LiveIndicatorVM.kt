/*
 * Reports whether the player's current source is an IP_OD source, so the live indicator can react,
 * and lets the user restart the current station.
 */
package com.renvolia.templateapp.viewmodel.view

import androidx.lifecycle.MutableLiveData
import app.playback.PlaybackController
import com.renvolia.templateapp.core.languages.Languages
import player.MediaSource
import player.MediaSourceType
import player.MetaDataListener
import player.Player
import player.PlayerService
import mvvm.BaseVM
import theme.PrimaryColor

class LiveIndicatorVM : BaseVM<Any?>(), MetaDataListener {

    lateinit var primaryColor: PrimaryColor
    lateinit var strings: Languages.Language.Strings
    lateinit var player: Player
    val ipOdLiveData = MutableLiveData(false)

    /**
     * Sets the flag from the current source first, then listens for source changes; a null source
     * counts as not IP_OD.
     */
    fun observeSource() {
        val currentSource = player.getCurrentSource()
        val sourceType = currentSource?.type
        ipOdLiveData.postValue(sourceType == MediaSourceType.IP_OD)
        player.addMetaDataListener(this)
    }

    override fun cleanUp() {
        super.cleanUp()
        player.removeMetaDataListener(this)
    }

    override fun onEvent(event: PlayerService?) {}

    fun playCurrentStation() {
        PlaybackController.getCurrentStation()?.let { station ->
            station.play()
        }
    }

    override fun onInfoChanged(info: MediaSource?) {
        val sourceType = info?.type
        // Unlike the postValue in observeSource, setValue updates synchronously, and LiveData
        // requires it to be called on the main thread.
        ipOdLiveData.setValue(sourceType == MediaSourceType.IP_OD)
    }
}
