/*
 * Backs a web-link hero slide whose content waits on the metadata state from MetaDataRepo.
 * setSlide stores the slide, applies the current state once, then registers an observer so later
 * state changes rerun updateState. onCleared removes that observer. openLink passes the slide's
 * link and title to a callback the caller supplies, and onMoreInfoClicked forwards a MORE_INFO
 * action to the listener.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.weblink1

import app.ui.bindings.ItemAction
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.playback.PlaybackController
import lj.BaseViewModel
import com.renvolia.templateapp.core.startup.Startup
import theme.ThemeResolver
import links.LinkCallback
import metadata.MetaDataRepo
import metadata.MetaDataState

class WebLink1VM : BaseViewModel<WebLink1VM.Listener> () {

    interface Listener : BaseViewModel.Listener<WebLink1VM> {
        fun onAction (action : ItemAction)
    }

    var slide : Startup.Station.Feature.HeroSlide? = null
        private set

    var linkId : Int? = null
        private set

    private val url = MutableLiveData<String> ()

    private var heroState : MetaDataState = MetaDataState.STATE_UNKNOWN

    // <editor-fold desc="State">

    private val stateObserver = Observer<MetaDataState> {
        heroState = it
        updateState(it)
    }

    /**
     * Skips all work while the state is STATE_UNKNOWN. Any other state, or a null state, copies
     * the slide url and refreshes linkId.
     */
    private fun updateState (state : MetaDataState?) {
        state?.let {
            when (it) {
                MetaDataState.STATE_UNKNOWN -> {
                    return
                }
                else -> {}
            }
        }

        url.value = slide?.url

        // linkId is refreshed only when a current station with a station id exists. Otherwise it
        // keeps its previous value, which is null before the first success.
        PlaybackController.getCurrentStation()?.stationId?.let {
            linkId = ThemeResolver(it, Startup.HeroType.WEBLINK_THEME_1).resolve()
        }
    }

    // </editor-fold>

    // <editor-fold desc="Helper">

    fun openLink (callback : LinkCallback) {
        slide?.linkUrl?.let {
            callback.open(url = it, title = slide?.title)
        }
    }

    // </editor-fold>

    // <editor-fold desc="Set up">

    fun setSlide (slide : Startup.Station.Feature.HeroSlide) {
        this.slide = slide

        updateState(MetaDataRepo.getState())
        MetaDataRepo.observeState(stateObserver)
    }

    override fun onCleared() {
        super.onCleared()

        MetaDataRepo.removeStateObserver(stateObserver)
    }

    // </editor-fold>

    fun onMoreInfoClicked () {
        listener?.onAction(ItemAction.MORE_INFO)
    }

}
