/*
 * Exposes one PlayerService's state as LiveData for a player screen: playback state, whether it
 * can pause or seek, progress, buffer progress and time labels. initialize binds a Player,
 * subscribes to its events and fills the state. While PLAYING, the model also listens to the
 * player's ProgressProvider to update the time labels. When the player is playing another service,
 * values come from the service itself and progress events are ignored. A seek bar drag holds back
 * progress updates until the seek finishes.
 */
package player

import androidx.lifecycle.MutableLiveData
import com.renvolia.framework.mvvvm.view.AIMSeekBar
import lj.BaseViewModel
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.roundToInt

open class PlayerViewModel : BaseViewModel<Any?>(), PlayerEventListener, AIMSeekBar.SeekListener, ProgressListener {

    protected var player: Player? = null
        private set

    var currentService: PlayerService? = null
        private set
    private var playlist: MutableList<PlayerService>? = null

    protected var liveTimeFormatter: TimeStringFormatter = TimeFormatter()
        private set
    protected var odTimeFormatter: TimeStringFormatter = TimeFormatter()
        private set

    val playbackState = MutableLiveData<PlaybackEvent.PlaybackState>()
    val canPauseState = MutableLiveData<Boolean>()
    val seekableState = MutableLiveData<Boolean>()

    val progressState = MutableLiveData<Int>()
    val bufferProgressState = MutableLiveData<Int>()

    val positionLabel = MutableLiveData<String>()
    val durationLabel = MutableLiveData<String>()

    /**
     * Cleared by onSeekStarted so player progress does not move the bar mid-drag; onSeekFinished
     * sets it again.
     */
    private var progressUpdatesEnabled = true

    private fun updateFromPlayer(service: PlayerService, player: Player) {
        // The player's live values are used only while it plays this service; otherwise position
        // and progress are derived from the service.
        if (isCurrentService(service)) {
            setCanPause(player.getCurrentSource()?.canPause() ?: false)
            setSeekable(player.getCurrentSource()?.isSeekable() ?: false)
            updateTimeLabels(player.positionMs, player.durationMs)
            updatePlaybackState(player.playbackState)
            updateProgress(player.progress)
            updateBufferProgress(player.bufferProgress)
        } else {
            updateFromService(service, player)
        }
    }

    private fun updateFromService(service: PlayerService, player: Player) {
        // -1 marks an unknown duration, which updateTimeLabels shows as "-".
        val duration = service.duration ?: -1L
        val position = player.positionFor(service)
        updateTimeLabels(position, duration)
        // For example, 30,000 of 120,000 ms gives 25. An unknown or zero duration gives 0.
        var progress = if (position < 0 || duration <= 0) 0f else (position.toFloat() / duration) * 100
        updateProgress(progress.roundToInt())
    }

    private fun updateLiveTimeLabel(live: Long, offset: Long) {
        val epoch = Calendar.getInstance().apply {
            timeInMillis = (live + offset)
        }
        // Keeps only the hour, minute and second of live plus offset in the device's time zone and
        // rebuilds them as UTC on the epoch day, so the formatter gets milliseconds since
        // midnight: 14:05:09 becomes 50,709,000 and shows as 14:05:09.
        val current = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            clear()
            set(Calendar.HOUR_OF_DAY, epoch.get(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, epoch.get(Calendar.MINUTE))
            set(Calendar.SECOND, epoch.get(Calendar.SECOND))
        }

        positionLabel.value = liveTimeFormatter.format(current.timeInMillis)
        durationLabel.value = "-"
    }

    private fun updateTimeLabels(position: Long, duration: Long) {
        positionLabel.value = odTimeFormatter.format(position)
        // The duration label counts down the remaining time: position 30,000 and duration 120,000
        // ms give "-01:30".
        durationLabel.value = if (duration < 0) "-" else "-${odTimeFormatter.format((position - duration) * -1)}"
    }

    private fun updatePlaybackState(state: PlaybackEvent.PlaybackState) {
        playbackState.value = state

        // Progress callbacks are wanted only while playing; other states, such as buffering, leave
        // the registration as it is.
        if (state == PlaybackEvent.PlaybackState.PLAYING) {
            registerListener()
        } else if (state == PlaybackEvent.PlaybackState.STOPPED ||
            state == PlaybackEvent.PlaybackState.PAUSED
        ) {
            unregisterListener()
        }
    }

    private fun updateBufferProgress(progress: Int) {
        if (!progressUpdatesEnabled) return
        bufferProgressState.value = progress
    }

    private fun updateProgress(progress: Int) {
        if (!progressUpdatesEnabled) return
        progressState.value = progress
    }

    private var progressProvider: ProgressProvider? = null

    /**
     * The formatter defaults are the current ones, so omitting them keeps earlier choices; the
     * playlist is copied into a new mutable list.
     */
    fun initialize(
        service: PlayerService?,
        playlist: List<PlayerService>? = null,
        player: Player,
        liveTimeStringFormatter: TimeStringFormatter = this.liveTimeFormatter,
        odTimeStringFormatter:  TimeStringFormatter = this.odTimeFormatter
    ) {
        this.currentService = service
        this.playlist = playlist?.toMutableList()
        this.player = player
        progressProvider = player.progressProvider
        liveTimeFormatter = liveTimeStringFormatter
        odTimeFormatter = odTimeStringFormatter

        player.addPlayerEventListener(this)

        service?.let {
            updateFromPlayer(it, player)
        }
    }

    override fun onProgressUpdate(live: Long, offset: Long, duration: Long, progress: Int) {
        val sourceType = player?.getCurrentSource()?.type

        // IP sources with a known live time get a clock-time label; all other cases treat offset
        // as the position.
        if (sourceType == MediaSourceType.IP && live != -1L) {
            updateLiveTimeLabel(live, offset)
        } else {
            updateTimeLabels(offset, duration)
        }
    }

    override fun playerEventReceived(evt: PlaybackEvent) {
        when (evt.type) {
            PlaybackEvent.EventType.PLAYBACK -> {
                if (isCurrentService(currentService)) {
                    setCanPause(player?.getCurrentSource()?.canPause() ?: false)
                    setSeekable(player?.getCurrentSource()?.isSeekable() ?: false)
                    updatePlaybackState(evt.state)
                } else {
                    setCanPause(false)
                    updatePlaybackState(PlaybackEvent.PlaybackState.STOPPED)
                }
            }
            PlaybackEvent.EventType.PROGRESS -> {
                if (isCurrentService(currentService)) {
                    val extras = evt.extras
                    // Missing extras or keys count as 0.
                    updateProgress(extras?.getInt("progress", 0) ?: 0)
                    updateBufferProgress(extras?.getInt("buffer_progress", 0) ?: 0)
                }
            }
            PlaybackEvent.EventType.COMPLETE -> {
                if (isCurrentService(currentService)) {
                    updateProgress(100)
                    updateBufferProgress(100)
                }
            }
            else -> { }
        }
    }

    protected fun togglePlayPause() {
        val state = playbackState.value
        // Buffering counts as playing, so the toggle stops a source that cannot pause.
        if (state == PlaybackEvent.PlaybackState.PLAYING || state == PlaybackEvent.PlaybackState.BUFFERING) {
            val canPause = player?.getCurrentSource()?.canPause() ?: false
            if (canPause) {
                player?.pause()
            } else {
                player?.stop()
            }
        } else if (state == PlaybackEvent.PlaybackState.STOPPED || state == PlaybackEvent.PlaybackState.PAUSED) {
            player?.play()
        }
    }

    override fun onSeekStarted() {
        progressUpdatesEnabled = false
    }

    override fun onSeekFinished(progress: Int) {
        val duration = player?.durationMs ?: -1L
        // Maps the bar's percentage to milliseconds: 25 of 120,000 ms gives 30,000.
        val position: Long = ((duration / 100f) * progress).toLong()
        // Nothing to seek in while the duration is unknown.
        if (duration > 0) player?.seekTo(position)
        // The bar keeps the dropped value even when no seek took place.
        progressState.value = progress
        progressUpdatesEnabled = true // re-enable progress updates
    }

    override fun onCleared() {
        super.onCleared()

        player?.removePlayerEventListener(this)
        unregisterListener()

        // Later calls that go through player then do nothing.
        player = null
        playlist?.clear()
    }

    fun stop() = onCleared()

    fun setCanPause(canPause: Boolean) {
        canPauseState.value = canPause
    }

    fun setSeekable(seekable: Boolean) {
        seekableState.value = seekable
    }

    private fun registerListener() {
        progressProvider?.addListener(this)
    }

    private fun unregisterListener() {
        progressProvider?.removeListener(this)
    }

    open fun isCurrentService(service: PlayerService?): Boolean {
        // Compares against what the service's own player is playing, not the player passed to
        // initialize.
        return service != null && service.player.getCurrentService() == service
    }

    open fun togglePlayback() {
        // A current service that has not failed just toggles. Otherwise the failed flag is
        // cleared, and playback restarts at this service's place in the playlist, or from the
        // service alone when there is no playlist.
        if (isCurrentService(currentService) && currentService?.hasFailed() == false) {
            togglePlayPause()
        } else {
            currentService?.allSourcesFailedState = false
            val playlist = playlist
            if (playlist != null) {
                val index = playlist.indexOf(currentService)
                // A service missing from the playlist starts nothing.
                if (index >= 0) {
                    player?.playFrom(playlist, index)
                }
            } else {
                currentService?.let { it.play() }
            }
        }
    }

    fun setService(service: PlayerService?) {
        currentService = service
        // Refreshes labels and progress from the new service without changing playback state or
        // listeners.
        currentService?.let { updateFromService(it, it.player) }
    }
}
