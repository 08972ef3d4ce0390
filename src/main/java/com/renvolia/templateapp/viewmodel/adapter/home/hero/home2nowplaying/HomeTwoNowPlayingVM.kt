/*
 * Drives a now-playing hero item by turning the current metadata state into LiveData for title,
 * image, art, icon, favourite and play flags, and by hosting a PlayerViewModel for the current
 * service. Control starts at setSlide, which stores the slide, starts a player for any current
 * service and checks whether the station has favourites. It then runs one update and registers
 * with MetaDataRepo, PlaybackController detail updates and PlayerManager metadata events. Later
 * state or detail changes re-run updateHeroState, and service events swap the inner player.
 * onCleared stops the player and removes the observers and listener, and getHeroMetadata snapshots
 * the current fields.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.home2nowplaying

import app.ui.bindings.ItemAction
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import theme.IconColor
import theme.PrimaryColor
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import app.playback.PlaybackController
import favourites.FavouriteItem
import favourites.FavouritesRepo
import adapter.BaseItemVM
import player.MediaSource
import player.MetaDataListener
import player.PlayerService
import player.PlayerDetail
import metadata.MetaDataRepo
import metadata.MetaDataState
import mvvm.BaseVM
import player.PlayerViewModel
import session.PlayerSession as PlayerManager
import theme.FeatureThemeResolver
import hero.HeroMetadata

class HomeTwoNowPlayingVM(private val strings: Languages.Language.Strings,
                          val style: Styles.Style,
                          val primaryColor: PrimaryColor,
                          val heroIconColor: IconColor) : BaseItemVM<HomeTwoNowPlayingVM.Navigator>() {

    /**
     * False only in the fallback branch of updateHeroState, so the title row is hidden when no
     * known playback state applies.
     */
    val showTitleLive = MutableLiveData<Boolean>()
    /**
     * True for the service states (five, six) and the show state (three); false for the track
     * states and the fallback.
     */
    val playingLive = MutableLiveData<Boolean>()
    val titleLive = MutableLiveData<String>()
    val imageLive = MutableLiveData<String>()
    val artLive = MutableLiveData<String>()
    /**
     * Holds a tracking id or a resolved feature theme id; it is null when the service is neither
     * ODItem nor Episode, or when no station id or feature id is available.
     */
    val iconLive = MutableLiveData<Int?>()
    /**
     * Replaced, never reused, by subscribeService.
     */
    val playerLive = MutableLiveData<PlayerViewModel?>()
    /**
     * Read once in setSlide and not refreshed later.
     */
    var areaName: String? = null
        private set


    private var slide: Startup.Station.Feature.HeroSlide? = null
    /**
     * Last state received from heroStateObserver. The detail observer replays it because detail
     * updates carry no state of their own.
     */
    private var heroState = MetaDataState.STATE_UNKNOWN
    private var title: String? = null
    private var artist: String? = null

    private val heroStateObserver = Observer<MetaDataState> { heroState = it; updateHeroState(it) }
    private val detailObserver = Observer<PlayerDetail> { updateHeroState(heroState) }
    private val metaDataListener = object : MetaDataListener {
        override fun onInfoChanged(metaData: MediaSource) {}
        override fun onEvent(service: PlayerService?) {
            // Events with a null service are ignored, so the existing inner player keeps running.
            if (service != null) subscribeService(service)
        }
    }

    private var trackType : TrackType? = null
    val trackFavouriteLive = MutableLiveData<Boolean>()
    val favouriteLive = MutableLiveData<Boolean>()
    private var hasFavourites = false
    /**
     * Refreshes only the track favourite flag, and does nothing until a track has been seen.
     * setSlide registers it only when the station has a favourites feature.
     */
    private val favouritesObserver = Observer<List<FavouriteItem>> { trackType?.run { trackFavouriteLive.value = FavouritesRepo.isLiked(this) } }


    /**
     * Update the state of the hero based on metadata details
     */
    private fun updateHeroState(state: MetaDataState) {
        // Before the first known state, every LiveData keeps its previous value, so nothing is
        // cleared.
        if (state == MetaDataState.STATE_UNKNOWN) return
        val currentShow = ScheduleFeedRepo.currentShow
        val currentNowPlaying = TracksFeedRepo.currentNowPlaying
        val currentService: PlayerService? = PlayerManager.currentService

        //  update track favourite state (if we have a current track)
        trackType = TracksFeedRepo.currentNowPlaying?.also { trackFavouriteLive.value = FavouritesRepo.isLiked(it) }

        when (state) {
            MetaDataState.STATE_ONE, MetaDataState.STATE_TWO -> {
                // now playing (states 1 & 2)
                favouriteLive.value = hasFavourites
                title = currentNowPlaying?.trackTitle
                artist = currentNowPlaying?.trackArtist
                // For example, title "Song" with a null artist gives "Song", and both present give
                // "Song - Band".
                titleLive.value = listOfNotNull(title, artist).joinToString(" - ")
                showTitleLive.value = true
                imageLive.value = currentNowPlaying?.trackImageUrl
                artLive.value = PlaybackController.getDefaultFeatureImageUrl(Startup.FeatureType.TRACK)
                iconLive.value = PlaybackController.getFeatureTrackingId(Startup.FeatureType.TRACK)
                playingLive.value = false
            }
            MetaDataState.STATE_FIVE, MetaDataState.STATE_SIX -> {
                favouriteLive.value = false
                title = currentService?.title
                artist = null
                // Uses an empty string rather than null, unlike the show state below.
                titleLive.value = title ?: ""
                showTitleLive.value = true
                val imageUrl = currentService?.imageUrl
                imageLive.value = imageUrl
                // The theme id depends on the service type: on-demand items use their own feature,
                // and episodes use the station's schedule feature.
                val id = when (currentService) {
                    is ODItem -> {
                        artLive.value = currentService.feed.thumbnailImageUrl
                        currentService.feature.id?.let {
                            // Without a current station id, the let yields null instead of
                            // resolving, so the icon becomes null.
                            FeatureThemeResolver(PlaybackController.getCurrentStation()?.stationId ?: return@let null, it).resolve()
                        }
                    }
                    is Episode -> {
                        artLive.value = PlaybackController.getDefaultFeatureImageUrl(Startup.FeatureType.SCHEDULE)
                        // Only the first schedule feature is used when several exist.
                        val feature = PlaybackController.getCurrentFeaturesByType(Startup.FeatureType.SCHEDULE).firstOrNull()
                        feature?.id?.let {
                            FeatureThemeResolver(PlaybackController.getCurrentStation()?.stationId ?: return@let null, it).resolve()
                        }
                    }
                    else -> {
                        artLive.value = null
                        null
                    }
                }
                iconLive.value = id
                playingLive.value = true
            }
            MetaDataState.STATE_THREE -> {
                favouriteLive.value = false
                title = currentShow?.title
                artist = null
                titleLive.value = title
                showTitleLive.value = true
                // Falls back to the default hero image when there is no current show or it has no
                // square image.
                imageLive.value = currentShow?.squareImage ?: PlaybackController.getDefaultHeroImage(Startup.HeroType.HOME_TWO_NOW_PLAYING)
                artLive.value = PlaybackController.getDefaultHeroImage(Startup.HeroType.HOME_TWO_NOW_PLAYING)
                iconLive.value = PlaybackController.getHeroTrackingId(Startup.HeroType.HOME_TWO_NOW_PLAYING)
                playingLive.value = true
            }
            else -> {
                favouriteLive.value = false
                title = null
                artist = null
                titleLive.value = ""
                showTitleLive.value = false
                imageLive.value = PlaybackController.getDefaultHeroImage(Startup.HeroType.HOME_TWO_NOW_PLAYING)
                artLive.value = PlaybackController.getDefaultHeroImage(Startup.HeroType.HOME_TWO_NOW_PLAYING)
                iconLive.value = PlaybackController.getHeroTrackingId(Startup.HeroType.HOME_TWO_NOW_PLAYING)
                playingLive.value = false
            }
        }

    }


    /**
     * Subscribe to new service
     */
    private fun subscribeService(service: PlayerService) {
        // Stops the previous player before replacing it, so two players never stay active
        // together.
        playerLive.value?.stop()
        // The service is passed as the only entry in the play list.
        playerLive.value = PlayerViewModel().apply { initialize(service, listOf(service), PlayerManager) }
    }


    /**
     * attach slide and setup listeners
     */
    fun setSlide(slide: Startup.Station.Feature.HeroSlide) {
        this.slide = slide
        // A service that is already playing is subscribed here because the metadata listener only
        // reports later events.
        PlayerManager.currentService?.also { subscribeService(it) }
        // Observe favourites
        PlaybackController.getCurrentFeaturesByType(Startup.FeatureType.FAVOURITES).also {
            // hasFavourites also decides whether the track states show the favourite button, so it
            // is set before the first update.
            hasFavourites = it.isNotEmpty()
        }.apply {
            // With no favourites feature, the observer is never registered and trackFavouriteLive
            // changes only during state updates.
            if (hasFavourites) FavouritesRepo.observe(favouritesObserver)
        }
        // Runs one update before observing, so the fields are filled as soon as the slide is set.
        updateHeroState(MetaDataRepo.getState())
        MetaDataRepo.observeState(heroStateObserver)
        PlaybackController.observeDetail(detailObserver)
        PlayerManager.addMetaDataListener(metaDataListener)

        areaName = PlaybackController.currentArea?.name
    }

    /**
     * On toggle favourite clicked
     */
    fun toggleFavourite() {
        // Needs a current activity and a known track; if either is missing, the click does
        // nothing. The callback re-reads the liked state instead of flipping the flag.
        AppLifecycleManager.getCurrentActivity()?.let { activity ->
            trackType?.let { type -> FavouritesRepo.toggleLike(activity, type) { trackFavouriteLive.value = FavouritesRepo.isLiked(type) } }
        }
    }


    /**
     * Open More options
     */
    fun onMoreClicked() {
        // The navigator decides what MORE opens; a null navigator drops the click.
        navigator?.onOption(ItemAction.MORE)
    }


    /**
     * Open More Info options
     */
    fun onMoreInfoClicked() {
        navigator?.onOption(ItemAction.MORE_INFO)
    }


    /**
     * tidy up listeners
     */
    override fun onCleared() {
        super.onCleared()
        // Stops the inner player so it does not outlive this item.
        playerLive.value?.stop()
        MetaDataRepo.removeStateObserver(heroStateObserver)
        PlaybackController.removeDetailObserver(detailObserver)
        PlayerManager.removeMetaDataListener(metaDataListener)
        // Called even when setSlide never registered this observer.
        FavouritesRepo.removeObserver(favouritesObserver)
    }

    /**
     * Build state
     */
    override fun getHeroMetadata(): HeroMetadata {
        // Unlike the video hero, this passes art and icon as well; null title or artist become
        // empty strings.
        return HeroMetadata(imageLive.value, artLive.value, iconLive.value, title ?: "", artist ?: "")
    }

    /**
     * Navigator
     */
    interface Navigator : BaseVM.Navigator<HomeTwoNowPlayingVM> {
        fun onOption(type: ItemAction)
    }


}
