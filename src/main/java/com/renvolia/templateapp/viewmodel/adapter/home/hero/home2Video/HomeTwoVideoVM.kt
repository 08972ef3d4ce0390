package com.renvolia.templateapp.viewmodel.adapter.home.hero.home2Video

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import adapter.BaseItemVM
import player.PlayerService
import metadata.MetaDataRepo
import metadata.MetaDataState
import mvvm.BaseVM
import session.PlayerSession as PlayerManager
import hero.HeroMetadata

class HomeTwoVideoVM : BaseItemVM<HomeTwoVideoVM.Navigator>() {

    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style

    private var slide: Startup.Station.Feature.HeroSlide? = null
    private var heroState = MetaDataState.STATE_UNKNOWN
    private var title: String? = null
    private var artist: String? = null

    val isLiveLive = MutableLiveData<Boolean>()
    val titleLive = MutableLiveData<String>()
    val imageLive = MutableLiveData<String>()
    val subtitleLive = MutableLiveData<String>()

    private val heroStateObserver = Observer<MetaDataState> { heroState = it; updateHeroState(it) }

    /**
     * Update the state of the hero based on metadata details
     */
    private fun updateHeroState(state: MetaDataState) {
        // An unknown state leaves every LiveData and field as it was, so nothing is shown until a
        // known state arrives.
        if (state == MetaDataState.STATE_UNKNOWN) return
        val currentShow = ScheduleFeedRepo.getCurrentShow()
        val currentNowPlaying = TracksFeedRepo.currentNowPlaying
        val currentService: PlayerService? = PlayerManager.currentService

        // title and artist are kept in fields as well as in titleLive because getHeroMetadata reads
        // them.
        when (state) {
            MetaDataState.STATE_ONE, MetaDataState.STATE_TWO -> {
                // now playing (states 1 & 2)
                isLiveLive.value = true
                title = currentNowPlaying?.trackTitle
                artist = currentNowPlaying?.trackArtist
                // Joined as "title - artist", e.g. "Song - Band"; a missing one is left out.
                titleLive.value = listOfNotNull(title, artist).joinToString(" - ")
            }
            MetaDataState.STATE_FIVE, MetaDataState.STATE_SIX -> {
                isLiveLive.value = true
                title = currentService?.title
                // Artist is cleared so getHeroMetadata doesn't carry one over from an earlier track
                // state.
                artist = null
                titleLive.value = title
            }
            MetaDataState.STATE_THREE -> {
                isLiveLive.value = true
                title = currentShow?.title
                artist = null
                titleLive.value = title
            }
            else -> {
                // Every other known state counts as not live, and the title is cleared.
                isLiveLive.value = false
                title = null
                artist = null
                titleLive.value = null
            }
        }

    }


    /**
     * attach slide and setup listeners
     */
    fun attachSlide(slide: Startup.Station.Feature.HeroSlide) {
        this.slide = slide
        // The image comes only from the slide; metadata changes never replace it.
        imageLive.value = slide.url
        updateHeroState(MetaDataRepo.getState())
        MetaDataRepo.observeState(heroStateObserver)
    }

    /**
     * Open slide
     */
    fun openSlide() {
        // Does nothing until a slide is attached and a navigator is set.
        slide?.also { navigator?.openSlide(it) }
    }

    /**
     * tidy up listeners
     */
    override fun onCleared() {
        super.onCleared()
        MetaDataRepo.removeStateObserver(heroStateObserver)
    }

    /**
     * Build state
     */
    override fun getHeroMetadata(): HeroMetadata {
        // Null title or artist become empty strings; the third argument is always null here.
        return HeroMetadata(imageLive.value, subtitleLive.value, null, title ?: "", artist ?: "")
    }

    /**
     * Home Two Hero Navigator
     */
    interface Navigator : BaseVM.Navigator<HomeTwoVideoVM> {
        fun openSlide(slide: Startup.Station.Feature.HeroSlide)
    }

}
