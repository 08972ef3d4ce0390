package com.renvolia.templateapp.viewmodel.adapter.home.hero.default2

import app.ui.bindings.ItemAction
import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM
import app.playback.PlaybackController
import app.ViewModelDelegate
import metadata.MetaDataRepo
import metadata.MetaDataState
import adapter.BaseItemVM
import mvvm.BaseVM
import theme.ThemeResolver

/**
 * Hosts the options view model and passes its option choices on to this view model's navigator.
 */
class Default2VM : BaseItemVM<Default2VM.Navigator>(), HomeHeroOptionsVM.OptionListener {

    var themeId: Int? = null
        private set
    var slideUrl: String? = null
        private set
    val homeOptionsVm: HomeHeroOptionsVM by ViewModelDelegate(this, HomeHeroOptionsVM::class)

    private var slide: Startup.Station.Feature.HeroSlide? = null
    private var heroState = MetaDataState.STATE_UNKNOWN
    private val heroStateObserver = Observer<MetaDataState> { heroState = it; updateHeroState(it) }

    /**
     * Update the state of the hero based on metadata details
     */
    private fun updateHeroState(state: MetaDataState) {
        // Stays null until attachSlide has stored a slide.
        slideUrl = slide?.url
        // The theme id is only updated when a station id is available
        PlaybackController.getCurrentStation()?.stationId?.let {
            // With no current station id, themeId keeps whatever value it had before.
            themeId = ThemeResolver(it, Startup.HeroType.DEFAULT_THEME_2).resolve()
        }
        homeOptionsVm.updateOptions(state)

    }

    /**
     * onOption from inner Option viewmodel
     */
    override fun onButtonClick(type: ItemAction) {
        navigator?.onOption(type)
    }

    /**
     * attach slide and setup listeners
     */
    fun attachSlide(slide: Startup.Station.Feature.HeroSlide) {
        this.slide = slide
        // Registering here is what routes option picks through onButtonClick to this navigator.
        homeOptionsVm.setViewCallback(this)
        homeOptionsVm.observeFavourites(slide)
        // Applies the current state at once rather than waiting for the first change from the
        // repo.
        updateHeroState(MetaDataRepo.getState())
        MetaDataRepo.observeState(heroStateObserver)
    }

    /**
     * tidy up listeners
     */
    override fun onCleared() {
        super.onCleared()
        // Drops the observer so the repo stops calling into this cleared view model.
        MetaDataRepo.removeStateObserver(heroStateObserver)
    }

    /**
     * Navigator
     */
    interface Navigator : BaseVM.Navigator<Default2VM> {
        fun onOption(type: ItemAction)
    }

}
