/*
 * Builds the state of a now-playing hero slide as LiveData: title, subtitle, images, icon id,
 * progress, and the playing, live and favourite flags. bindSlide records the slide and whether a
 * favourites feature exists, computes every value once, then subscribes to metadata state,
 * playback detail, episode progress, player events and favourites. cleanUp removes all of these.
 * Each state, detail or metadata event recomputes everything in updateState from the last stored
 * MetaDataState, reading the current show, track and player service at that moment. Progress
 * arrives on its own path, from the schedule and from on-demand player events.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying1

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import player.PlayerDetail
import player.MediaSource
import player.MetaDataListener
import player.PlaybackEvent
import player.Player
import player.PlayerEventListener
import player.PlayerService
import player.MediaSourceType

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

import app.playback.PlaybackController

import theme.FeatureThemeResolver
import ids.FavouriteIdBuilder
import theme.ThemeResolver

import favourites.FavouriteItem
import favourites.FavouritesRepo

import theme.IconColor
import theme.PrimaryColor

import lj.BaseViewModel

import adapter.BaseItemVM

import metadata.MetaDataRepo
import metadata.MetaDataState

import hero.HeroMetadata

class NowPlaying1VM(
    private val strings: Languages.Language.Strings,
    val style: Styles.Style,
    val primaryColor: PrimaryColor,
    val heroIconColor: IconColor,
    val player: Player
) : BaseItemVM<NowPlaying1VM.Listener>() {

    interface Listener : BaseViewModel.Listener<NowPlaying1VM> {
        fun onAction(action: ItemAction)
    }

    /**
     * Track read by the latest updateState, possibly null; favourite lookups and toggles act on
     * it.
     */
    private var trackType: TrackType? = null
    /**
     * Set only in bindSlide; it gates isLive and whether favourites are observed.
     */
    private var hasFavourites = false
    private var heroSlide: Startup.Station.Feature.HeroSlide? = null
    /**
     * Last state from stateObserver; detail and metadata callbacks carry no state and redraw from
     * this value, which updateState ignores while it is still STATE_UNKNOWN.
     */
    private var playerState: MetaDataState = MetaDataState.STATE_UNKNOWN

    val isActive = MutableLiveData<Boolean>()
    val isPlaying = MutableLiveData<Boolean>()
    val hasArtist = MutableLiveData<Boolean>()
    val badgeIndex = MutableLiveData<Int?>()
    val hasTitle = MutableLiveData<Boolean>()
    val isNotLoading = MutableLiveData<Boolean?>()
    val showsControls = MutableLiveData<Boolean>()

    val statusLabel = MutableLiveData<String?>()
    val titleText = MutableLiveData<String?>()
    val artistText = MutableLiveData<String?>()
    val imageUrl = MutableLiveData<String?>()
    val thumbnailUrl = MutableLiveData<String?>()
    val progressIcon = MutableLiveData<Int?>()

    val isPlayable = MutableLiveData<Boolean>()

    val isOnAir = MutableLiveData<Boolean>()

    /**
     * showProgress comes from the schedule's current episode progress, and playerProgress from the
     * player's on-demand progress events and metadata callbacks.
     */
    val showProgress = MutableLiveData<Int?>()
    val playerProgress = MutableLiveData<Int?>()

    private val stateObserver: Observer<MetaDataState> = Observer<MetaDataState> { state ->
        onStateChanged(state)
    }
    private val dataObserver: Observer<PlayerDetail> = Observer<PlayerDetail> { data ->
        onRequestChanged(data)
    }
    private val showProgressObserver: Observer<Int?> = Observer<Int?> { progress ->
        onProgressChanged(progress)
    }
    private val playerEventListener = object : PlayerEventListener {
        override fun playerEventReceived(evt: PlaybackEvent) {
            // Only progress events from on-demand sources count, and an event without extras
            // resets progress to 0.
            if (evt.serviceType == MediaSourceType.IP_OD && evt.type == PlaybackEvent.EventType.PROGRESS) {
                val details = evt.extras
                playerProgress.value = if (details == null) 0 else details.getInt("progress")
            }
        }
    }
    private val playerListener = object : MetaDataListener {
        override fun onEvent(service: PlayerService?) {
            // A metadata event reads progress straight from the player and then redraws from the
            // stored state.
            playerProgress.value = player.progress
            updateState(playerState)
        }

        override fun onInfoChanged(info: MediaSource?) {

        }

    }

    private fun onStateChanged(state: MetaDataState) {
        playerState = state
        updateState(playerState)
    }

    // Refreshes every bound value from the given metadata state
    private fun updateState(state: MetaDataState) {
        // An unknown state leaves every value as it was, so the view keeps its last content.
        if (state == MetaDataState.STATE_UNKNOWN) return

        val isShow = MetaDataRepo.isShowing(state)
        val isLiveShow = MetaDataRepo.isLiveState(state)
        val isAudible = MetaDataRepo.isAudible(state)
        val isQuiet = MetaDataRepo.isNothingPlaying(state)
        val isPodcast = MetaDataRepo.isPodcast(state)

        val schedule = ScheduleFeedRepo.getCurrentShow()

        val track = TracksFeedRepo.currentNowPlaying
        val playerService = player.currentService

        isOnAir.value = isShow

        // With no current track, favouriteState keeps its previous value.
        track?.let {
            favouriteState.value = FavouritesRepo.isLiked(it)
        }
        trackType = track

        // bindSlide sets hasFavourites before its first updateState call.
        isLive.value = isShow && hasFavourites && isLiveShow

        isActive.value = isAudible || isPodcast
        // Only STATE_TWO, STATE_FIVE and STATE_SIX count as playing.
        isPlaying.value = state == MetaDataState.STATE_TWO
                || state == MetaDataState.STATE_FIVE
                || state == MetaDataState.STATE_SIX

        badgeIndex.value = if (isShow) 1 else 2
        isNotLoading.value = !isQuiet

        // Traced: a show that is audible or not live gets the on-air label; a live show that is
        // not audible, or anything that is not a show, gets the now-playing label.
        statusLabel.value =
            if (isShow && (isAudible || !isLiveShow)) strings.schedule_programme_onair else strings.schedule_programme_nowplaying
        // On a show, this is the track title when the show is not audible and the episode title
        // when it is; podcasts use the service title.
        titleText.value = when {
            isShow -> if (!isAudible) {
                track?.trackTitle
            } else {
                schedule?.episodeTitle
            }
            isPodcast -> player.currentService?.title
            else -> null
        }
        hasTitle.value = !titleText.value.isNullOrEmpty()

        // The subtitle mirrors the title: the track artist or the episode time on a show, and
        // nothing for podcasts.
        artistText.value = when {
            isShow -> if (!isAudible) {
                track?.trackArtist
            } else {
                schedule?.getTime()
            }
            else -> null
        }
        hasArtist.value = !artistText.value.isNullOrEmpty()

        // url starts as the slide image and icon as the station hero id. Both are the fallbacks
        // when nothing is playing, and the branches below may replace them.
        var url = heroSlide?.url
        val stationId = PlaybackController.getCurrentStation()?.stationId
        var icon: Int? =
            stationId?.let {
                ThemeResolver(
                    it,
                    Startup.HeroType.NOW_PLAYING_THEME_1
                )
                    .resolve()
            }
        // Example: a quiet state shows the slide image, an audible show the schedule widescreen
        // image, a non-audible show the track image, and a podcast the service image.
        imageUrl.value = when {
            isQuiet -> {
                url
            }
            isShow -> if (isAudible) {
                schedule?.widescreenImage
            } else {
                track?.trackImageUrl
            }
            isPodcast -> player.currentService?.imageUrl
            else -> null
        }

        // The slide image is used when quiet or on an audible show, and the default track image on
        // a non-audible show. Otherwise an on-demand item uses its feed thumbnail and an episode
        // the default schedule image. Reassigning url only selects the returned value.
        thumbnailUrl.value = if (!isQuiet) {
            if (isShow) {
                if (!isAudible) {
                    url = PlaybackController.getDefaultFeatureImageUrl(Startup.FeatureType.TRACK)
                }
                url
            } else {
                when (playerService) {
                    is ODItem -> {
                        playerService.feed.thumbnailImageUrl
                    }
                    is Episode -> {
                        url = PlaybackController.getDefaultFeatureImageUrl(Startup.FeatureType.SCHEDULE)
                        url
                    }
                    else -> {
                        null
                    }
                }
            }
        } else url

        // The icon follows the same cases as the thumbnail: the station hero id, then the track
        // tracking id. On-demand items and episodes build an id from the station and feature ids,
        // which is null if any of those ids is missing.
        progressIcon.value = if (!isQuiet) {
            if (isShow) {
                if (!isAudible) {
                    icon =
                        PlaybackController.getFeatureTrackingId(Startup.FeatureType.TRACK)
                }
                icon
            } else {
                when (playerService) {
                    is ODItem -> {
                        val featureId = playerService.feature.id
                        val feedId = playerService.feed.id
                        icon =
                            if (stationId != null && featureId != null && feedId != null) {
                                FavouriteIdBuilder(
                                    stationId,
                                    featureId,
                                    feedId
                                )
                                    .build()
                            } else null
                        icon
                    }
                    is Episode -> {
                        val scheduleFeatureId = PlaybackController
                            .getCurrentFeaturesByType(Startup.FeatureType.SCHEDULE)
                            .firstOrNull()?.id
                        // The station id is only read when a schedule feature id exists. Both are needed
                        // to build the id.
                        val currentStationId = if (scheduleFeatureId != null) PlaybackController.getCurrentStation()?.stationId else null
                        icon =
                            if (scheduleFeatureId != null && currentStationId != null) {
                                FeatureThemeResolver(currentStationId, scheduleFeatureId).resolve()
                            } else null
                        icon
                    }
                    else -> {
                        null
                    }
                }
            }
        } else icon

        // STATE_ONE, STATE_THREE and STATE_FOUR are the only states that are not playable.
        isPlayable.value = state != MetaDataState.STATE_ONE
                && state != MetaDataState.STATE_THREE
                && state != MetaDataState.STATE_FOUR

        showsControls.value = isAudible || isPodcast
    }

    /**
     * The detail itself is not read; any change just redraws from the stored state.
     */
    private fun onRequestChanged(data: PlayerDetail) {
        updateState(playerState)
    }

    private fun onProgressChanged(progress: Int?) {
        showProgress.value = progress
    }

    /**
     * Declared below updateState, but all property initializers run at construction, before
     * bindSlide can call updateState.
     */
    val isLive = MutableLiveData<Boolean>()

    private val favouritesObserver: Observer<List<FavouriteItem>> =
        Observer<List<FavouriteItem>> { favourites ->
            onFavouritesChanged(favourites)
        }
    /**
     * The list is not read; the repo is asked again about the last track, and nothing changes
     * while no track is known.
     */
    private fun onFavouritesChanged(favourites: List<FavouriteItem>) {
        trackType?.let {
            favouriteState.value = FavouritesRepo.isLiked(it)
        }
    }

    val favouriteState = MutableLiveData<Boolean?>()

    /**
     * Fills every value from the repo's current state before subscribing; each registration here
     * is undone in cleanUp.
     */
    fun bindSlide(slide: Startup.Station.Feature.HeroSlide) {
        heroSlide = slide
        hasFavourites =
            PlaybackController.getCurrentFeaturesByType(Startup.FeatureType.FAVOURITES).isNotEmpty()
        updateState(MetaDataRepo.getState())
        MetaDataRepo.observeState(stateObserver)
        PlaybackController.observeDetail(dataObserver)
        ScheduleFeedRepo.startObservingCurrentEpisodeProgress(showProgressObserver)
        player.addPlayerEventListener(playerEventListener)
        player.addMetaDataListener(playerListener)

        // Favourites are observed only when that feature exists, but cleanUp removes the observer
        // either way.
        if (hasFavourites) {
            FavouritesRepo.observe(favouritesObserver)
        }
    }

    fun toggleFavourite() {
        // Without a current activity or a known track, the toggle does nothing.
        AppLifecycleManager.getCurrentActivity()?.let { activity ->
            trackType?.let { track ->
                FavouritesRepo.toggleLike(activity, track) {
                    // favouriteState shows what the repo saved, whatever the toggle did.
                    favouriteState.value = FavouritesRepo.isLiked(track)
                }
            }
        }
    }

    /**
     * Removes every observer and listener that bindSlide added, so none stays registered with the
     * repos or the player.
     */
    override fun cleanUp() {
        super.cleanUp()
        MetaDataRepo.removeStateObserver(stateObserver)
        PlaybackController.removeDetailObserver(dataObserver)
        ScheduleFeedRepo.stopObservingCurrentEpisodeProgress(showProgressObserver)
        player.removePlayerEventListener(playerEventListener)
        player.removeMetaDataListener(playerListener)
        FavouritesRepo.removeObserver(favouritesObserver)
    }

    fun showMoreInfo() {
        listener?.onAction(ItemAction.MORE_INFO)
    }

    fun showMore() {
        listener?.onAction(ItemAction.MORE)
    }

    /**
     * Snapshot of the current LiveData values; a missing title or artist becomes an empty string.
     */
    override fun getHeroMetadata() =
        HeroMetadata(
            imageUrl.value,
            thumbnailUrl.value,
            progressIcon.value,
            titleText.value ?: "",
            artistText.value ?: ""
        )

}
