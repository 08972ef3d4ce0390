/*
 * Drives the tracks hero slide from the now-playing track in TracksFeedRepo and, when the station
 * has a favourites feature, from FavouritesRepo. bind stores the slide, decides whether favourites
 * are shown, seeds the fields from the current track and starts observing, and cleanUp removes
 * both observers. updateNowPlaying fills the fields and keeps trackType, which the favourites
 * observer and toggleFavourite use to query and change the like state of the current track.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.tracks1

import app.ui.bindings.ItemAction
import adapter.BaseItemVM
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import theme.IconColor
import theme.PrimaryColor
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import favourites.FavouriteItem
import favourites.FavouritesRepo
import hero.HeroMetadata
import theme.ThemeResolver
import mvvm.BaseVM
import app.playback.PlaybackController

/**
 * The VM for the tracks hero slide.
 */
class Tracks1VM : BaseItemVM<Tracks1VM.Tracks1Navigator>() {

    interface Tracks1Navigator : BaseVM.Navigator<Tracks1VM> {
        /**
         * Called to handle the action on the item.
         */
        fun onItemAction(action: ItemAction)
    }

    /**
     * The strings for the current language.
     */
    lateinit var strings: Languages.Language.Strings

    /**
     * The current style.
     */
    lateinit var style: Styles.Style

    /**
     * The current slide.
     */
    private var slide: Startup.Station.Feature.HeroSlide? = null

    /**
     * The primary colour for the feature.
     */
    lateinit var primaryColor: PrimaryColor

    /**
     * The icon colour for the hero.
     */
    lateinit var heroIconColor: IconColor

    val title = MutableLiveData<String>()
    val artist = MutableLiveData<String>()
    val imageUrl = MutableLiveData<String?>()
    val fallbackImageUrl = MutableLiveData<String?>()
    val iconRes = MutableLiveData<Int?>()
    val playing = MutableLiveData<Boolean>()
    val visible = MutableLiveData<Boolean>()
    val favouritesShown = MutableLiveData<Boolean>()
    /**
     * Null until a track has been seen; toggleFavourite flips it, and a null value stays null.
     */
    val favourite = MutableLiveData<Boolean?>()

    /**
     * The track observer.
     */
    private val nowPlayingObserver =
        Observer<NowPlaying?> { playing -> updateNowPlaying(playing = playing) }

    /**
     * The favourite observer.
     */
    private val favouritesObserver =
        Observer<List<FavouriteItem>?> { _ ->
            trackType?.let { trackType ->
                favourite.postValue(
                    FavouritesRepo.isLiked(
                        track = trackType
                    )
                )
            }
        }

    /**
     * The track type.
     */
    private var trackType: TrackType? = null

    /**
     * Does the station have favourites?
     */
    private var hasFavourites = false

    /**
     * Bind the VM to the slide.
     */
    fun bind(slide: Startup.Station.Feature.HeroSlide) {
        this.slide = slide
        // Favourites are enabled only if the current station lists at least one favourites
        // feature, and the result both sets favouritesShown and decides whether FavouritesRepo is
        // observed.
        hasFavourites =
            PlaybackController.getCurrentFeaturesByType(featureType = Startup.FeatureType.FAVOURITES).isNotEmpty()
        favouritesShown.postValue(hasFavourites)
        if (hasFavourites) {
            // Any change to the favourites list makes the observer ask FavouritesRepo again
            // whether the current trackType is liked; with no track it does nothing.
            FavouritesRepo.observe(observer = favouritesObserver)
        }
        TracksFeedRepo.apply {
            // Seeding from currentNowPlaying fills the slide before the first observer callback,
            // and the slide is already set for the no-track branch.
            updateNowPlaying(playing = currentNowPlaying)
            startObservingCurrentNowPlaying(observer = nowPlayingObserver)
        }
    }

    /**
     * @see BaseItemVM.cleanUp
     */
    override fun cleanUp() {
        super.cleanUp()
        FavouritesRepo.removeObserver(observer = favouritesObserver)
        TracksFeedRepo.stopObservingCurrentNowPlaying(observer = nowPlayingObserver)
    }

    /**
     * Open the more screen.
     */
    fun openMore() {
        navigator?.onItemAction(ItemAction.MORE)
    }

    /**
     * Extract the relevant information from the current track.
     */
    private fun updateNowPlaying(playing: NowPlaying?) {
        // The NowPlaying itself becomes trackType, so a null track clears it and leaves favourite
        // at its last posted value, while a track posts its liked state right away.
        trackType = playing?.let {
            favourite.postValue(
                FavouritesRepo.isLiked(
                    track = playing
                )
            )
            playing
        }

        /**
         * The ID of the current station.
         */
        val stationId = PlaybackController.getCurrentStation()?.stationId

        when {
            playing != null -> {
                // visible is posted as true in both branches, so only playing tells a current
                // track apart from the idle state.
                this.playing.postValue(true)
                title.postValue(playing.trackTitle)
                artist.postValue(playing.trackArtist)
                imageUrl.postValue(playing.trackImageUrl)
                // iconRes receives the track feature's tracking id. getHeroMetadata passes it on
                // as its iconRes.
                iconRes.postValue(PlaybackController.getFeatureTrackingId(featureType = Startup.FeatureType.TRACK))
                fallbackImageUrl.postValue(PlaybackController.getDefaultFeatureImageUrl(featureType = Startup.FeatureType.TRACK))
                visible.postValue(true)
            }

            else -> {
                this.playing.postValue(false)
                // Without a track, the slide's own url is the image and the default hero image for
                // TRACKS_THEME_1 is the fallback.
                imageUrl.postValue(slide?.url)
                title.postValue("")
                artist.postValue("")
                fallbackImageUrl.postValue(PlaybackController.getDefaultHeroImage(type = Startup.HeroType.TRACKS_THEME_1))
                // The icon comes from ThemeResolver for the current station and this hero type,
                // and is null when no station is current.
                iconRes.postValue(
                    stationId?.let {
                        ThemeResolver(it, Startup.HeroType.TRACKS_THEME_1).resolve()
                    }
                )
                visible.postValue(true)
            }
        }
    }

    /**
     * fallbackImageUrl is passed as the fallback image and iconRes as the icon. Null title or artist become
     * empty strings.
     */
    override fun getHeroMetadata() = HeroMetadata(
        imageUrl = imageUrl.value,
        imageUrlFallback = fallbackImageUrl.value,
        iconRes = iconRes.value,
        title = title.value ?: "",
        subTitle = artist.value ?: ""
    )

    /**
     * Toggle favourite.
     */
    fun toggleFavourite() {
        // Needs both a current activity and a current track; if either is missing, nothing
        // happens.
        AppLifecycleManager.getCurrentActivity()?.let { activity ->
            trackType?.let { trackType ->
                FavouritesRepo.toggleLike(
                    activity = activity,
                    track = trackType,
                    callback = { hasCancelled ->
                        when (hasCancelled) {
                            // The local flag is flipped only when the toggle was not cancelled, so
                            // true becomes false; any other callback result leaves it alone.
                            false -> favourite.postValue(favourite.value?.not())
                            else -> {
                                /* Do nothing. */
                            }
                        }
                    }
                )
            }
        }
    }
}
