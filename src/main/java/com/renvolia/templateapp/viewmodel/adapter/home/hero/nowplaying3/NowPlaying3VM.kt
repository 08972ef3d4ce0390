/*
 * Mirrors the current metadata state, schedule, now-playing track and player service into LiveData
 * fields that a hero view binds to, and keeps a child PlayerViewModel for the active service. The
 * lateinit fields must be set before startObserving, which binds the current service, renders once
 * from MetaDataRepo.getState() and then registers observers and listeners. Those callbacks all
 * lead back to updateHero, which picks one of three layouts from the state and rebuilds heroData.
 * heroState holds the last state from the metadata observer so that the other callbacks can
 * re-render. onCleared releases the child view model and unregisters every callback.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import player.MetaDataListener
import player.MediaSource
import player.MediaSourceType
import player.PlaybackEvent
import player.PlayerEventListener
import player.PlayerService
import player.Player
import player.PlayerDetail

import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.schedule.getTime
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.core.tracks.TracksFeedRepo

import app.ui.bindings.ItemAction

import mvvm.BaseVM

import theme.IconColor
import theme.PrimaryColor

import favourites.FavouritesRepo
import favourites.FavouriteItem

import hero.HeroMetadata

import adapter.BaseItemVM

import theme.FeatureThemeResolver
import theme.ThemeResolver
import ids.FavouriteIdBuilder

import app.playback.PlaybackController

import metadata.MetaDataRepo
import metadata.MetaDataState

import player.PlayerViewModel

/**
 * The generic ActionListener is the listener type that onMoreClick forwards item actions to.
 */
class NowPlaying3VM : BaseItemVM<NowPlaying3VM.ActionListener>() {

    /**
     * Rebuilt by each non-unknown pass of updateHero and returned by getHeroMetadata; while still
     * null, getHeroMetadata falls back to the superclass value.
     */
    private var heroData: HeroMetadata? = null
    /**
     * The now-playing track seen on the last render, and it may be null; toggleFavourite and
     * favouritesObserver do nothing while it is null.
     */
    private var trackType: TrackType? = null

    /**
     * These must be assigned before startObserving: player is used there and in bindService,
     * updateHero and onCleared, and strings is read at the end of every render, so an early access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style
    lateinit var primaryColor: PrimaryColor
    lateinit var heroIconColor: IconColor
    lateinit var player: Player

    /**
     * Set once in startObserving from whether a FAVOURITES feature exists; it gates the favourite
     * button in the live layout and whether favouritesObserver is registered.
     */
    private var hasFavourites = false
    /**
     * Its url is the image, or the fallback, in the STATE_FOUR and STATE_THREE layouts.
     */
    private var heroSlide: Startup.Station.Feature.HeroSlide? = null
    /**
     * Only metaDataObserver writes this. startObserving renders from the repository state without
     * storing it here, so until the observer fires, re-renders from stateObserver or
     * metaDataListener see STATE_UNKNOWN and return early.
     */
    private var heroState: MetaDataState = MetaDataState.STATE_UNKNOWN

    //
    // View Data
    //
    private val showHeroBackground = MutableLiveData<Boolean>()
    private val showHeroSlide = MutableLiveData<Boolean>()
    private val showHeroArt = MutableLiveData<Boolean>()
    private val showStateOne = MutableLiveData<Boolean>()
    private val showOverlay = MutableLiveData<Boolean>()
    private val headerText = MutableLiveData<String>()
    private val titleText = MutableLiveData<String>()
    private val subtitleText = MutableLiveData<String>()
    private val showTitle = MutableLiveData<String>()
    private val scheduleTime = MutableLiveData<String>()
    private val trackImageUrl = MutableLiveData<String>()
    private val fallbackImageUrl = MutableLiveData<String>()
    private val widescreenImageUrl = MutableLiveData<String>()
    private val slideUrlFallback = MutableLiveData<String>()
    private val backgroundUrl = MutableLiveData<String>()
    private val backgroundFallbackUrl = MutableLiveData<String>()
    private val heroIconResource = MutableLiveData<Int>()
    private val hasHeroImage = MutableLiveData<Boolean>()
    private var stationAreaName = MutableLiveData<String>()
    private val playerViewModelHolder = MutableLiveData<PlayerViewModel>()
    private val liveState = MutableLiveData<Boolean>()
    private val progressLabel = MutableLiveData<Int>()
    private val progressValue = MutableLiveData<Int>()

    /**
     * Stores the state before rendering so that later re-renders triggered by player detail or
     * metadata events reuse it.
     */
    private val metaDataObserver = Observer<MetaDataState> { state ->
        heroState = state
        updateHero(state)
    }

    /**
     * The PlayerDetail value itself is ignored; any detail change only repaints with the last
     * metadata state.
     */
    private val stateObserver = Observer<PlayerDetail> {
        updateHero(heroState)
    }

    /**
     * Feeds progressLabel from the schedule's current-episode progress, which is separate from
     * progressValue, the player's on-demand progress.
     */
    private val progressObserver = Observer<Int> { progress ->
        progressLabel.value = progress
    }

    private val playerEventListener = object : PlayerEventListener {
        override fun playerEventReceived(evt: PlaybackEvent) {
            // Only progress events from on-demand IP sources are used; missing extras or a missing
            // "progress" key both give 0.
            if (evt.serviceType == MediaSourceType.IP_OD && evt.type == PlaybackEvent.EventType.PROGRESS) {
                progressValue.value = evt.extras?.getInt("progress", 0) ?: 0
            }
        }
    }

    private val metaDataListener = object : MetaDataListener {
        // A null service is ignored. Otherwise the child view model is rebuilt for the new
        // service, progress is seeded from the player so the bar does not wait for the next event,
        // and the hero is repainted.
        override fun onEvent(service: PlayerService?) {
            service?.let {
                bindService(service)

                // update progress
                progressValue.value = service.player.progress

                updateHero(heroState)
            }
        }

        override fun onMediaSourceChanged(source: MediaSource?) {}
    }

    private val showFavourite = MutableLiveData<Boolean>()

    private val favouriteState = MutableLiveData<Boolean>()

    /**
     * The delivered list is not read; the liked flag is re-queried for the current track, so
     * nothing changes while no track is known.
     */
    private val favouritesObserver = Observer<List<FavouriteItem>> {
        trackType?.let {
            favouriteState.value = FavouritesRepo.isLiked(it)
        }
    }

    /**
     * Returns at once for STATE_UNKNOWN. Otherwise it writes the fields shared by all layouts,
     * chooses a layout by state, and then sets the header. Because MutableLiveData.value is a
     * main-thread setter that updates at once, heroData can be built from fields written earlier
     * in the same pass, and this method must run on the main thread.
     */
    private fun updateHero(state: MetaDataState) {
        if (state == MetaDataState.STATE_UNKNOWN) return

        val isLive = MetaDataRepo.isLiveState(state)
        val isNowPlaying = MetaDataRepo.isTrackShowing(state)
        val showsEpisodeTitle = MetaDataRepo.isAudible(state)
        val currentShow = ScheduleFeedRepo.getCurrentShow()
        val currentNowPlaying = TracksFeedRepo.currentNowPlaying

        liveState.value = isLive
        // The episode title is shown only while MetaDataRepo reports the state as audible;
        // otherwise it is cleared to null.
        showTitle.value = if (showsEpisodeTitle) currentShow?.episodeTitle else null
        scheduleTime.value = currentShow?.getTime()
        stationAreaName.value = PlaybackController.currentArea?.name

        // favouriteState only changes for a non-null track, but trackType is overwritten even
        // with null. While no track is current, favourite toggling and the favourites observer do
        // nothing.
        val nowPlaying = TracksFeedRepo.currentNowPlaying
        if (nowPlaying != null) {
            favouriteState.value = FavouritesRepo.isLiked(nowPlaying)
        }
        trackType = nowPlaying

        // When no station is current this is null, and each layout then sets the hero icon to
        // null.
        val stationId = PlaybackController.getCurrentStation()?.stationId
        when (state) {
            // Overlay-only layout: the favourite button, background, slide and art are hidden, the
            // text is blanked, and the hero slide url drives the background.
            MetaDataState.STATE_FOUR -> {
                val heroImageUrl = heroSlide?.url

                showFavourite.value = false
                showHeroBackground.value = false
                showHeroSlide.value = false
                showHeroArt.value = false
                showOverlay.value = true

                // If the slide has no url, the fallback becomes an empty string while
                // backgroundUrl is set to null.
                backgroundFallbackUrl.value = heroImageUrl ?: ""

                //
                // Hero Icon
                //
                heroIconResource.value = stationId?.let { ThemeResolver(it, Startup.HeroType.NOW_PLAYING_THEME_3).resolve() }
                backgroundUrl.value = heroSlide?.url
                hasHeroImage.value = false

                //
                // Text Data
                //
                titleText.value = ""
                subtitleText.value = ""

                // This layout carries no images and empty texts into the hero metadata.
                heroData = HeroMetadata(null, null, null, "", "")
            }
            // Widescreen layout: the current show's widescreen image is used for both the slide
            // and the background, with the hero slide url as the fallback for each. For example, a
            // slide url "a" and a show with no widescreen image give widescreenImageUrl null and
            // both fallbacks "a".
            MetaDataState.STATE_THREE -> {
                showFavourite.value = false
                showHeroBackground.value = false
                showHeroSlide.value = true
                showHeroArt.value = true
                showOverlay.value = false

                val heroImageUrl = heroSlide?.url

                //
                // Widescreen Image
                //
                widescreenImageUrl.value = currentShow?.widescreenImage
                slideUrlFallback.value = heroImageUrl ?: ""

                //
                // Background Image
                //
                backgroundUrl.value = currentShow?.widescreenImage
                backgroundFallbackUrl.value = heroImageUrl ?: ""

                //
                // Hero Icon
                //
                heroIconResource.value = stationId?.let { ThemeResolver(it, Startup.HeroType.NOW_PLAYING_THEME_3).resolve() }

                //
                // Hero Slide
                //
                hasHeroImage.value = true

                //
                // Text Data
                //
                titleText.value = ""
                subtitleText.value = ""

                // Reads back the values just written, so the metadata matches the widescreen
                // image, its fallback, the episode title (only when audible) and the schedule
                // time, with "" in place of null texts.
                heroData = HeroMetadata(widescreenImageUrl.value,
                        slideUrlFallback.value,
                        null,
                        showTitle.value ?: "",
                        scheduleTime.value ?: "")
            }
            else -> {
                // Every other known state, STATE_ONE included, uses the background layout; its
                // content depends on whether the state counts as live.
                showHeroBackground.value = true
                showHeroSlide.value = false
                showOverlay.value = false

                // Live: the now-playing track's art, title and artist are shown, with the default
                // TRACK feature image as the fallback for both the art and the background, and the
                // favourite button follows hasFavourites.
                if (isLive) {
                    val defaultTrackUrl = PlaybackController.getDefaultFeatureImageUrl(Startup.FeatureType.TRACK)
                    showFavourite.value = hasFavourites

                    trackImageUrl.value = currentNowPlaying?.trackImageUrl
                    fallbackImageUrl.value = defaultTrackUrl ?: ""

                    //
                    // Background Image
                    //
                    backgroundUrl.value = currentNowPlaying?.trackImageUrl

                    //
                    // Hero Icon
                    //
                    val trackFeatureId = PlaybackController.getCurrentFeaturesByType(Startup.FeatureType.TRACK).firstOrNull()?.id
                    // The icon needs both a station id and the id of the first current TRACK
                    // feature; if either is missing the icon is null.
                    heroIconResource.value = if (stationId != null && trackFeatureId != null) {
                        FeatureThemeResolver(stationId, trackFeatureId).resolve()
                    } else null

                    backgroundFallbackUrl.value = defaultTrackUrl ?: ""

                    //
                    // Hero Slide
                    //
                    hasHeroImage.value = true

                    titleText.value = currentNowPlaying?.trackTitle
                    subtitleText.value = currentNowPlaying?.trackArtist

                    showHeroArt.value = false
                } else {
                    showFavourite.value = false

                    // Not live: the content comes from the player's current service. A service
                    // that is neither ODItem nor Episode leaves the image, text and icon fields at
                    // their earlier values.
                    val service = player.currentService
                    when (service) {
                        is ODItem -> {
                            val imageUrl = service.imageUrl
                            trackImageUrl.value = imageUrl ?: ""
                            fallbackImageUrl.value = service.feed.thumbnailImageUrl

                            //
                            // Background Image
                            //
                            backgroundUrl.value = imageUrl ?: ""
                            backgroundFallbackUrl.value = service.feed.thumbnailImageUrl

                            //
                            // Hero Icon
                            //
                            val featureId = service.feature.id
                            val feedId = service.feed.id
                            // The icon value is built from the station, feature and feed ids, and
                            // is null unless all three are present.
                            heroIconResource.value = if (stationId != null && featureId != null && feedId != null) {
                                FavouriteIdBuilder(stationId, featureId, feedId).build()
                            } else null

                            //
                            // Hero Slide
                            //
                            hasHeroImage.value = true

                            titleText.value = service.title
                            subtitleText.value = service.description

                            // Only this branch sets showHeroArt in the non-live case; for an
                            // Episode it keeps whatever value it had before.
                            showHeroArt.value = true
                        }
                        is Episode -> {
                            val imageUrl = service.imageUrl
                            trackImageUrl.value = imageUrl ?: ""
                            // Episodes fall back to the default SCHEDULE feature image for both
                            // the art and the background.
                            fallbackImageUrl.value = PlaybackController.getDefaultFeatureImageUrl(Startup.FeatureType.SCHEDULE)

                            //
                            // Background Image
                            //
                            backgroundUrl.value = imageUrl ?: ""
                            backgroundFallbackUrl.value = PlaybackController.getDefaultFeatureImageUrl(Startup.FeatureType.SCHEDULE)

                            //
                            // Hero Icon
                            //
                            val scheduleFeatureId = PlaybackController.getCurrentFeaturesByType(Startup.FeatureType.SCHEDULE).firstOrNull()?.id
                            // Uses the first current SCHEDULE feature and reads the station id
                            // again; a missing feature or station gives a null icon.
                            heroIconResource.value = if (scheduleFeatureId != null) {
                                PlaybackController.getCurrentStation()?.stationId?.let {
                                    FeatureThemeResolver(it, scheduleFeatureId).resolve()
                                }
                            } else null

                            //
                            // Hero Slide
                            //
                            hasHeroImage.value = true

                            titleText.value = service.title
                            subtitleText.value = service.description
                        }
                    }
                }

                // Built from the fields written above, so a service of another type carries over
                // the earlier image and text.
                heroData = HeroMetadata(trackImageUrl.value,
                        fallbackImageUrl.value,
                        null,
                        titleText.value ?: "",
                        subtitleText.value ?: "")
            }
        }

        // Exposed through getPlayingLiveData; it is true only for STATE_ONE, in whichever layout.
        showStateOne.value = state == MetaDataState.STATE_ONE
        // "On air" is shown only when the state is live but no track is showing; a live state with
        // a track, or any non-live state, shows "now playing".
        headerText.value = if (isLive && !isNowPlaying) strings.schedule_programme_onair else strings.schedule_programme_nowplaying
    }

    /**
     * Clears the previous child view model before replacing it, so at most one is held; the new
     * one gets the service as the only entry of its list.
     */
    private fun bindService(service: PlayerService) {
        playerViewModelHolder.value?.onCleared()

        playerViewModelHolder.value = PlayerViewModel().apply {
            initialize(service, listOf(service), player)
        }
    }

    /**
     * The order matters here: heroSlide and hasFavourites must be set before the first render,
     * which reads both, and the initial render uses the repository state directly instead of
     * waiting for the observer.
     */
    fun startObserving(slide: Startup.Station.Feature.HeroSlide) {
        heroSlide = slide
        player.currentService?.let { bindService(it) }
        hasFavourites = PlaybackController.getCurrentFeaturesByType(Startup.FeatureType.FAVOURITES).isNotEmpty()
        updateHero(MetaDataRepo.getState())
        MetaDataRepo.observeState(metaDataObserver)
        PlaybackController.observeDetail(stateObserver)
        ScheduleFeedRepo.startObservingCurrentEpisodeProgress(progressObserver)
        player.addPlayerEventListener(playerEventListener)
        player.addMetaDataListener(metaDataListener)
        // The favourites observer is registered only when a FAVOURITES feature exists.
        if (hasFavourites) FavouritesRepo.observe(favouritesObserver)
    }

    fun toggleFavourite() {
        // Does nothing without a current activity or a known track; the callback re-reads the
        // liked flag once the toggle completes.
        val activity = AppLifecycleManager.getCurrentActivity() ?: return
        trackType?.let { track ->
            FavouritesRepo.toggleLike(activity, track) { favouriteState.value = FavouritesRepo.isLiked(track) }
        }
    }

    /**
     * Mirrors the registrations in startObserving; the favourites observer is removed even when it
     * was never added.
     */
    override fun onCleared() {
        super.onCleared()
        playerViewModelHolder.value?.onCleared()
        MetaDataRepo.removeStateObserver(metaDataObserver)
        PlaybackController.removeDetailObserver(stateObserver)
        ScheduleFeedRepo.stopObservingCurrentEpisodeProgress(progressObserver)
        player.removePlayerEventListener(playerEventListener)
        player.removeMetaDataListener(metaDataListener)
        FavouritesRepo.removeObserver(favouritesObserver)
    }

    fun getFallbackImageLiveData(): MutableLiveData<String> {
        return fallbackImageUrl
    }

    fun getImageLiveData(): MutableLiveData<String> {
        return trackImageUrl
    }

    fun getShowFavouriteLiveData(): MutableLiveData<Boolean> {
        return showFavourite
    }

    /**
     * Returns showHeroBackground, the flag that is true only in the background layout.
     */
    fun getBackgroundLiveData(): MutableLiveData<Boolean> {
        return showHeroBackground
    }

    fun getSubtitleLiveData(): MutableLiveData<String> {
        return subtitleText
    }

    fun getTitleLiveData(): MutableLiveData<String> {
        return titleText
    }

    fun getFavouriteLiveData(): MutableLiveData<Boolean> {
        return favouriteState
    }

    fun onMoreClick() {
        listener?.onItemAction(ItemAction.MORE)
    }

    /**
     * Falls back to the superclass metadata until updateHero has rendered a known state.
     */
    override fun getHeroMetadata(): HeroMetadata = heroData ?: super.getHeroMetadata()

    fun getStationAreaLiveData(): MutableLiveData<String> {
        return stationAreaName
    }

    /**
     * Returns showOverlay, which is true only in STATE_FOUR.
     */
    fun getSlideFallbackLiveData(): MutableLiveData<Boolean> {
        return showOverlay
    }

    fun getHasImageLiveData(): MutableLiveData<Boolean> {
        return hasHeroImage
    }

    fun getIconLiveData(): MutableLiveData<Int> {
        return heroIconResource
    }

    fun getBackgroundFallbackLiveData(): MutableLiveData<String> {
        return backgroundFallbackUrl
    }

    fun getBackgroundUrlLiveData(): MutableLiveData<String> {
        return backgroundUrl
    }

    fun getLiveStateLiveData(): MutableLiveData<Boolean> {
        return liveState
    }

    fun getProgressLiveData(): MutableLiveData<Int> {
        return progressValue
    }

    /**
     * Returns showStateOne, which is true only for STATE_ONE.
     */
    fun getPlayingLiveData(): MutableLiveData<Boolean> {
        return showStateOne
    }

    fun getScheduleTimeLiveData(): MutableLiveData<String> {
        return scheduleTime
    }

    fun getPlayerLiveData(): MutableLiveData<PlayerViewModel> {
        return playerViewModelHolder
    }

    /**
     * Returns showHeroArt, not the widescreen image url; that url comes from
     * getWidescreenImageLiveData.
     */
    fun getWidescreenLiveData(): MutableLiveData<Boolean> {
        return showHeroArt
    }

    fun getSlideUrlFallbackLiveData(): MutableLiveData<String> {
        return slideUrlFallback
    }

    fun getWidescreenImageLiveData(): MutableLiveData<String> {
        return widescreenImageUrl
    }

    /**
     * Returns showHeroSlide, which is true only in STATE_THREE.
     */
    fun getHeroLiveData(): MutableLiveData<Boolean> {
        return showHeroSlide
    }

    fun getProgressLabelLiveData(): MutableLiveData<Int> {
        return progressLabel
    }

    fun getShowTitleLiveData(): MutableLiveData<String> {
        return showTitle
    }

    /**
     * Callbacks from this item to its host; onMoreClick is the only caller here and sends
     * ItemAction.MORE.
     */
    interface ActionListener : BaseVM.Navigator<NowPlaying3VM> {
        fun onItemAction(action: ItemAction)
    }
}
