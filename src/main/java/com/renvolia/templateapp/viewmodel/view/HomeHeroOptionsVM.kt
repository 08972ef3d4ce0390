/*
 * Decides which action buttons the home hero shows and tracks whether the now-playing track is
 * liked. observeFavourites runs first: it records whether a favourites feature exists and, if one
 * does, subscribes to favourite changes. updateOptions then reads contact details from
 * PlaybackController and the metadata state, stores the current track, and posts the visible and
 * overflow button lists plus the liked flag. Button taps come back through onButtonClick, which
 * handles LIKE itself and passes every other action to the view callback. cleanUp drops the
 * favourites subscription.
 */
package com.renvolia.templateapp.viewmodel.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.playback.PlaybackController
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import favourites.FavouriteItem
import favourites.FavouritesRepo
import app.ui.bindings.HeroOptions
import app.ui.bindings.ItemAction
import app.ui.bindings.OptionButtonListener
import metadata.MetaDataRepo
import metadata.MetaDataState
import mvvm.BaseVM
import theme.IconColor
import theme.PrimaryColor

class HomeHeroOptionsVM : BaseVM<HomeHeroOptionsVM.OptionListener>(), OptionButtonListener {

    companion object

    /**
     * Set only by observeFavourites; while it is false, updateOptions never offers LIKE, so that
     * call must come before updateOptions.
     */
    private var hasFavourites = false
    /**
     * Refreshed from TracksFeedRepo on every updateOptions call; while it is null, no like state
     * is posted and LIKE taps do nothing.
     */
    private var currentTrack: TrackType? = null
    lateinit var style: Styles.Style
    lateinit var primaryColor: PrimaryColor
    lateinit var heroIconColor: IconColor
    val optionsLiveData = MutableLiveData<HeroOptions>()
    val likedLiveData = MutableLiveData<Boolean>()
    /**
     * Kept as a field so cleanUp can remove the same observer instance that observeFavourites
     * registered.
     */
    private val favouritesObserver = Observer<List<FavouriteItem>> { updateLikeState(it) }

    interface OptionListener : BaseVM.ViewCallback<HomeHeroOptionsVM> {
        fun onButtonClick(type: ItemAction)
    }

    /**
     * The posted flag comes from FavouritesRepo.isLiked for currentTrack, so nothing is posted
     * before updateOptions has stored a track.
     */
    private fun updateLikeState(list: List<FavouriteItem>) {
        currentTrack?.let {
            val liked = FavouritesRepo.isLiked(it)
            likedLiveData.postValue(liked)
        }
    }

    fun observeFavourites(slide: Startup.Station.Feature.HeroSlide) {
        hasFavourites = PlaybackController.getCurrentFeaturesByType(Startup.FeatureType.FAVOURITES).isNotEmpty()
        if (hasFavourites) FavouritesRepo.observe(favouritesObserver)
    }

    override fun onButtonClick(type: ItemAction) {
        when (type) {

            ItemAction.LIKE -> {
                // Toggling needs both a current activity and a current track; if either is null,
                // the tap has no effect.
                AppLifecycleManager.getCurrentActivity()?.let { activity ->
                    currentTrack?.let { track ->
                        FavouritesRepo.toggleLike(activity, track) { isAdding ->
                            if (!isAdding) {
                                // The flag is flipped here only in the non-adding case, by
                                // inverting the last value; a null last value stays null.
                                likedLiveData.postValue(likedLiveData.value?.not())
                            }
                        }
                    }
                }
            }

            else -> {
                // Every action other than LIKE, including MORE and MORE_INFO, goes to the view,
                // which may be absent.
                getViewCallback()?.onButtonClick(type)
            }

        }
    }

    fun updateOptions(metaDataState: MetaDataState) {
        val hasEmail = !PlaybackController.email.isNullOrEmpty()
        val hasTelephone = !PlaybackController.telephone.isNullOrEmpty()
        val hasSmsNumber = !PlaybackController.smsNumber.isNullOrEmpty()
        val hasRecordMessageUrls = !PlaybackController.recordAudioUrls.isNullOrEmpty()
        val hasWhatsApp = !PlaybackController.whatsApp.isNullOrEmpty()

        val isLive = MetaDataRepo.isLiveState(metaDataState)
        val isAudible = MetaDataRepo.isAudible(metaDataState)
        val isPodcast = MetaDataRepo.isPodcast(metaDataState)

        // LIKE appears only for live content, and only when observeFavourites found a favourites
        // feature.
        val showLike = hasFavourites && isLive

        // Reflect whether the current track is already liked
        currentTrack = TracksFeedRepo.currentNowPlaying
        currentTrack?.let { currentTrack ->
            likedLiveData.postValue(FavouritesRepo.isLiked(currentTrack))
        }

        val options = arrayListOf<ItemAction>()
        val extraOptions = arrayListOf<ItemAction>()

        options.add(ItemAction.SHARE)
        if (showLike) options.add(ItemAction.LIKE)
        if (hasRecordMessageUrls) options.add(ItemAction.RECORD_MESSAGE)
        if (hasTelephone) options.add(ItemAction.CALL_US)
        if (hasEmail) options.add(ItemAction.EMAIL_US)
        if (hasSmsNumber) options.add(ItemAction.TEXT_US)
        if (hasWhatsApp) options.add(ItemAction.WHATS_APP)
        // Example: SHARE, LIKE, CALL_US, EMAIL_US and WHATS_APP make five entries, so MORE is
        // appended. extraOptions then copies indexes 3 onward (EMAIL_US, WHATS_APP and MORE),
        // while options keeps all six. With three or fewer entries, extraOptions stays empty.
        if (options.size > 3) {
            options.add(ItemAction.MORE)
            extraOptions.addAll(options.subList(3, options.size))
        }
        // MORE_INFO is added after the overflow split, so it never lands in extraOptions and does
        // not count toward the three-item limit.
        if (isAudible || isPodcast) options.add(ItemAction.MORE_INFO)
        optionsLiveData.postValue(HeroOptions(options, extraOptions))
    }

    override fun cleanUp() {
        super.cleanUp()
        FavouritesRepo.removeObserver(favouritesObserver)
    }

}
