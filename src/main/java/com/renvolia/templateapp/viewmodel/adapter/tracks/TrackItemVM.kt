/*
 * Backs one track row. It shows a tinted overlay, a play toggle handled by a child
 * TrackPlayableItemVM, an optional advert and a preview panel. bind reads PlaybackController and
 * registers two observers. One marks the row as playing while the now-playing title and artist
 * match this track. The other shows the preview while TrackListRepo holds the track. onCleared
 * removes both observers, so every bind must be matched by a clear.
 */
package com.renvolia.templateapp.viewmodel.adapter.tracks

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import player.PlaybackEvent
import player.PlayerService
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import com.renvolia.templateapp.viewmodel.view.advert.MPUAdvertVM
import app.ui.bindings.ItemAction
import app.ViewModelDelegate
import app.playback.PlaybackController
import ho.TrackListEntry
import ho.TrackListRepo
import theme.PrimaryColor
import colors.parseColorInt
import lj.BaseViewModel
import session.PlayerSession as AppPlayer
import kotlin.math.roundToInt

class TrackItemVM(
    val style: Styles.Style,
    val strings: Languages.Language.Strings,
    val primaryColor: PrimaryColor
) : BaseViewModel<TrackItemVM.Listener>() {

    var overlayColor: Int? = null
        private set

    private var theme: Startup.LayoutType? = null

    var track: TrackType? = null
        private set

    private var favourite = false

    var featureTitle: String? = null
        private set

    var featureIndex: Int? = null
        private set

    val isFavourite get() = favourite

    private val isPlaying = MutableLiveData<Boolean>()
    fun isPlaying() = isPlaying

    val playableItemVM by ViewModelDelegate(this, TrackPlayableItemVM::class)
    val advertVM by ViewModelDelegate(this, MPUAdvertVM::class)

    val previewVisible = MutableLiveData<Boolean>(false)

    fun bind(
        theme: Startup.LayoutType,
        track: TrackType,
        playableItem: PlayerService,
        advert: Startup.Advert? = null,
        advertIndex: Int
    ) {

        // Opacity is scaled from 0–1 to an alpha of 0–255. For example, 0.5 × 255 = 127.5, which
        // rounds to 128. A missing opacity gives 0, which is fully transparent.
        val overlayAlpha = style.nowPlayingOverlayOpacity?.let { (it * 255).roundToInt() } ?: 0

        // Keeps the red, green and blue of the player's primary colour and only swaps in the
        // alpha. The result is null when there is no primary colour or parseColorInt yields null.
        overlayColor = PlaybackController.primaryColor?.parseColorInt()
            ?.let { Color.argb(overlayAlpha, Color.red(it), Color.green(it), Color.blue(it)) }

        this.theme = theme
        this.track = track

        featureTitle =
            PlaybackController.getDefaultFeatureImageUrl(Startup.FeatureType.TRACK)
        featureIndex = PlaybackController.getFeatureTrackingId(Startup.FeatureType.TRACK)

        // The observer stays registered until onCleared removes it.
        TracksFeedRepo.startObservingCurrentNowPlaying(nowPlayingObserver)

        // True when at least one FAVOURITES feature exists, whatever track is bound.
        favourite = PlaybackController.getCurrentFeaturesByType(Startup.FeatureType.FAVOURITES)
            .firstOrNull() != null

        // The same service is passed as the item and as the only entry of the playlist.
        playableItemVM.initialize(playableItem, listOf(playableItem), AppPlayer)

        // Sets the first value at once. After that, feedObserver keeps it current. Both write with
        // value, so this must run on the main thread.
        previewVisible.value = TrackListRepo.contains(track)
        TrackListRepo.addObserver(feedObserver)

        advert?.let {
            advertVM.bind(it, advertIndex)
        }
    }

    fun onMoreClick() {
        track?.let { listener?.onAction(ItemAction.MORE, it) }
    }

    fun onPlayClick() {

        // Report a preview started while the current station was playing.
        when (AppPlayer.playbackState) {
            // The report is only made when the player is buffering or playing the current station.
            // Playback is toggled in every case.
            PlaybackEvent.PlaybackState.BUFFERING, PlaybackEvent.PlaybackState.PLAYING -> {
                if (AppPlayer.currentService == PlaybackController.getCurrentStation()) {
                    TracksFeedRepo.trackPreviewDidStartWhileStationWasPlaying()
                }
            }
            else -> Unit
        }

        playableItemVM.togglePlayback()
    }

    /**
     * Does nothing when there is no current activity or no bound track.
     */
    fun onInfoClick() {
        AppLifecycleManager.getCurrentActivity()?.let { activity ->
            track?.let {
                TrackListRepo.toggle(activity, it)
            }
        }
    }

    private val nowPlayingObserver: Observer<NowPlaying?> = Observer {
        // Uses postValue, so the observer may fire on any thread. The value is true only when both
        // title and artist equal this track's fields.
        isPlaying.postValue(
            it != null && track?.title == it.trackTitle && track?.artist == it.trackArtist
        )
    }

    private val feedObserver: Observer<List<TrackListEntry>?> = Observer {
        // Ignores the emitted list and asks TrackListRepo again for the bound track.
        track?.let {
            previewVisible.value = TrackListRepo.contains(it)
        }
    }

    /**
     * Removes the observers that bind registered, so the repositories stop calling into a cleared
     * row.
     */
    override fun onCleared() {
        super.onCleared()
        TracksFeedRepo.stopObservingCurrentNowPlaying(nowPlayingObserver)
        TrackListRepo.removeObserver(feedObserver)
    }

    interface Listener : BaseViewModel.Listener<TrackItemVM> {
        fun onAction(action: ItemAction, track: TrackType)
    }

}
