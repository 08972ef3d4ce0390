package metadata

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import player.MediaSource
import player.MediaSourceType
import player.MetaDataListener
import player.PlayerService
import player.Player
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.logDebug
import podcast.isCurrentPodcast

/**
 * Singleton that merges the track feed, the schedule feed and the player's current source into one
 * MetaDataState.
 */
object MetaDataRepo : MetaDataListener {

    // region Properties

    private var player: Player? = null

    /**
     * Listen for changes in the track feed
     */
    private var hasNowPlaying = false

    /**
     * Listen for changes in the schedule feed
     */
    private var hasEpisode = false

    /**
     * Listen for changes in the podcast
     */
    private var ipOd = false

    /**
     * ip only
     */
    private var ip = false

    /**
     * Reports STATE_UNKNOWN until a value has been set.
     */
    fun getState(): MetaDataState = metaDataState.value ?: MetaDataState.STATE_UNKNOWN

    private val metaDataState = MutableLiveData<MetaDataState>()

    /**
     *  Listen to the track feed updates
     */
    private val nowPlayingObserver = Observer<NowPlaying> { onNowPlayingChanged(it) }

    /**
     *  Listen to the schedule feed updates
     */
    private val episodeObserver = Observer<Episode> { onEpisodeChanged(it) }

    // endregion Properties

    // region Helpers

    private fun onNowPlayingChanged(nowPlaying: NowPlaying?) {
        // A null update clears the flag, so state can move back to fewer items shown.
        hasNowPlaying = nowPlaying != null
        refreshHeroState()
    }

    private fun onEpisodeChanged(episode: Episode?) {
        hasEpisode = episode != null
        refreshHeroState()
    }

    // endregion Helpers

    // region Lifecycle

    fun stop() {
        // Reverses every registration made in start. Calling start twice without stop registers
        // the observers again.
        player?.removeMetaDataListener(this)

        TracksFeedRepo.stopObservingCurrentNowPlaying(nowPlayingObserver)
        ScheduleFeedRepo.stopObservingCurrentEpisode(episodeObserver)
    }

    fun start(player: Player) {
        this.player = player
        // Each start begins from STATE_UNKNOWN until the feeds or player report.
        metaDataState.value = MetaDataState.STATE_UNKNOWN

        TracksFeedRepo.startObservingCurrentNowPlaying(nowPlayingObserver)
        ScheduleFeedRepo.startObservingCurrentEpisode(episodeObserver)

        player.addMetaDataListener(this)
    }

    // endregion Lifecycle

    /**
     * Is something being shown like a schedule episode or a now playing track
     */
    fun isShowing(metaDataState: MetaDataState): Boolean {
        return metaDataState == MetaDataState.STATE_ONE
                || metaDataState == MetaDataState.STATE_TWO
                || metaDataState == MetaDataState.STATE_THREE
    }

    /**
     * Is the station's own output on: a track or an episode of the live stream
     */
    fun isLiveState(metaDataState: MetaDataState): Boolean = isShowing(metaDataState)

    /**
     * Is the state a podcast
     */
    fun isPodcast(metaDataState: MetaDataState): Boolean {
        return metaDataState == MetaDataState.STATE_FIVE
                || metaDataState == MetaDataState.STATE_SIX
    }

    /**
     * Is the audio playing
     */
    fun isAudible(metaDataState: MetaDataState): Boolean {
        return metaDataState == MetaDataState.STATE_ONE
                || metaDataState == MetaDataState.STATE_THREE
                || metaDataState == MetaDataState.STATE_FIVE
    }

    /**
     * should the hero be hidden
     */
    fun isNothingPlaying(metaDataState: MetaDataState): Boolean {
        return metaDataState == MetaDataState.STATE_FOUR
    }

    fun observeState(observer: Observer<MetaDataState>) {
        // observeForever is not tied to a lifecycle, so each observer must be passed to
        // removeStateObserver.
        metaDataState.observeForever(observer)
    }

    fun removeStateObserver(observer: Observer<MetaDataState>) {
        metaDataState.removeObserver(observer)
    }

    /**
     * Is a now playing track being shown
     */
    fun isTrackShowing(metaDataState: MetaDataState): Boolean {
        return metaDataState == MetaDataState.STATE_ONE
                || metaDataState == MetaDataState.STATE_TWO
    }

    override fun onEvent(service: PlayerService) {
        // Nothing to do
    }

    /**************** WRITING  STATE **************/

    private fun isMetaDataHidden(): Boolean {
        // hidden when there is no episode, no now playing track and the
        // current service is not a podcast

        return !hasEpisode &&
                !hasNowPlaying && !(player?.let { isCurrentPodcast(it) } ?: false)
    }

    override fun onInfoChanged(info: MediaSource?) {
        // True only for an IP_OD source that is also the current podcast. A null source clears it.
        ipOd = if (info?.type == MediaSourceType.IP_OD) {
            player?.let { isCurrentPodcast(it) } ?: false
        } else {
            false
        }
        // True only for an IP source. A null source clears it.
        ip = info?.type == MediaSourceType.IP
        refreshHeroState()
    }

    fun computeState(
        trackNowPlaying: Boolean,
        isShowOn: Boolean,
        live: Boolean,
        isNothingPlaying: Boolean,
        isPodcastSelected: Boolean,
    ): MetaDataState {

        // The branches are ordered and the first match wins. A track with an episode on IP is
        // STATE_ONE, even if a podcast flag is set.
        return if (trackNowPlaying && isShowOn && live) {
            MetaDataState.STATE_ONE // Track/Episode
        } else if (trackNowPlaying && !isShowOn && live) {
            MetaDataState.STATE_TWO // Track Only
        } else if (isShowOn && !trackNowPlaying && !isPodcastSelected) {
            MetaDataState.STATE_THREE // Episode Only
        } else if (isNothingPlaying) {
            MetaDataState.STATE_FOUR // Nothing Playing
        } else if (isPodcastSelected && isShowOn) {
            MetaDataState.STATE_FIVE // Podcast + Episode
        } else if (isPodcastSelected) {
            MetaDataState.STATE_SIX // Podcast only
        } else {
            MetaDataState.STATE_UNKNOWN
        }
    }

    /**
     * Test the state and see if it is worth refreshing it
     */
    private fun refreshHeroState() {
        // LiveData.value must be set on the main thread. The flags are read when the coroutine
        // runs, not when it is launched.
        CoroutineScope(Dispatchers.Main).launch {
            // The arguments map positionally: hasEpisode is isShowOn, ip is live,
            // isMetaDataHidden() is isNothingPlaying, and ipOd is isPodcastSelected.
            val updatedState = computeState(
                hasNowPlaying,
                hasEpisode,
                ip,
                isMetaDataHidden(),
                ipOd
            )

            // Observers are notified only when the state actually changes.
            if (updatedState != metaDataState.value) {
                logDebug("MetaData state updated to : $updatedState")
                metaDataState.value = updatedState
            }
        }
    }

    fun refresh() {
        refreshHeroState()
    }
}
