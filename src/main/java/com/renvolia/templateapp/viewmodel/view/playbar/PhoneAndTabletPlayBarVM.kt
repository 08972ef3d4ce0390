package com.renvolia.templateapp.viewmodel.view.playbar

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.disposable.Disposable
import app.playback.PlaybackController
import app.playbar.PlayBarItem
import app.ui.bindings.PlayBarListener
import app.ui.bindings.TransitionPairSource
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import disposables.CompositeDisposable
import player.PlaybackEvent
import player.PlayerDetail
import player.PlayerService
import player.PlayerViewModel
import session.PlayerSession

/**
 * The play bar: a carousel item a station, the service the player holds (else the current station)
 * as NOW_PLAYING, an episode before the stations, with its playback state and the now-playing detail. As the bar's listener, its
 * play control toggles the item's service; a tap on the bar opens or closes its expanded card.
 */
class PhoneAndTabletPlayBarVM : PlayerViewModel(), PlayBarListener {

    val items = MutableLiveData<List<PlayBarItem>>()
    val nowPlaying = MutableLiveData<String>()
    val expanded = MutableLiveData(false)
    var strings: Languages.Language.Strings? = null
        private set

    private var stations: List<Startup.Station> = emptyList()
    private val disposer = CompositeDisposable()
    private val detailObserver = Observer<PlayerDetail> { detail ->
        nowPlaying.value = detail?.let { listOfNotNull(it.title, it.subtitle).filter(String::isNotBlank).joinToString(" - ") }
    }

    fun bind() {
        val station = PlaybackController.getCurrentStation() ?: return
        stations = PlaybackController.stations
        strings = LanguagesFeedRepo.getStrings()
        val current = PlayerSession.currentService ?: station
        initialize(current, stations, PlayerSession)
        showItems(current)
        PlaybackController.observeDetail(detailObserver)
    }

    private fun showItems(nowPlaying: PlayerService) {
        val services = if (nowPlaying in stations) stations else listOf(nowPlaying) + stations
        items.value = services.map {
            PlayBarItem(if (it == nowPlaying) PlayBarItem.Type.NOW_PLAYING else PlayBarItem.Type.SERVICE, it)
        }
    }

    /** A station or an episode started elsewhere (the drawer's switcher, a belt, a deep link) becomes the bar's. */
    override fun playerEventReceived(evt: PlaybackEvent) {
        player?.currentService?.takeIf { it != currentService }?.let {
            setService(it)
            showItems(it)
        }
        super.playerEventReceived(evt)
    }

    override fun onPlayClicked(playable: PlayerService) {
        if (playable != currentService) setService(playable)
        togglePlayback()
    }

    fun toggleExpanded() {
        expanded.value = expanded.value != true
    }

    override fun onPlayBarSelected(playbar: TransitionPairSource) {}

    override fun onNowPlayingChanged(nowPlaying: PlayBarItem) {}

    override fun addDisposable(disposable: Disposable) {
        disposer.addDisposable(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        PlaybackController.removeDetailObserver(detailObserver)
        disposer.dispose()
    }
}
