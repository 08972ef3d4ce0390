package com.renvolia.templateapp.viewmodel.view

import androidx.lifecycle.MutableLiveData
import app.playback.PlaybackController
import com.renvolia.templateapp.core.languages.Languages
import mediaplayer.MediaSource
import mediaplayer.MetaDataListener
import mediaplayer.Player
import mediaplayer.PlayerService
import mediaplayer.SourceType
import mvvm.BaseVM
import theme.PrimaryColor

class LiveIndicatorVM : BaseVM<Any?>(), MetaDataListener {

    lateinit var primaryColor: PrimaryColor
    lateinit var strings: Languages.Language.Strings
    lateinit var player: Player
    val ipOdLiveData = MutableLiveData(false)

    /**
     * The current source is read once. After that, onInfoChanged keeps ipOdLiveData up to date.
     * With no source, the value is false.
     */
    fun observeSource() {
        val currentSource = player.getCurrentSource()
        val sourceType = currentSource?.sourceType
        ipOdLiveData.postValue(sourceType == SourceType.IP_OD)
        player.addListener(this)
    }

    override fun cleanUp() {
        super.cleanUp()
        player.removeListener(this)
    }

    override fun onEvent(event: PlayerService?) {}

    fun playCurrentStation() {
        PlaybackController.getCurrentStation()?.let { station ->
            station.play()
        }
    }

    override fun onInfoChanged(info: MediaSource?) {
        val sourceType = info?.sourceType
        // A null info counts as not IP_OD.
        ipOdLiveData.setValue(sourceType == SourceType.IP_OD)
    }
}
