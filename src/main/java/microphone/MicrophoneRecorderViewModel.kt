/*
 * Runs a record-then-replay screen. The recorder's events arrive in onRecorderEvent, which updates
 * the LiveData fields and, once recording stops, hands the finished file to the playback
 * controller. Player events then start or cancel a coroutine ticker that advances a locally kept
 * position and publishes playback progress as a percentage of the session duration. Listeners are
 * only registered in attach, which also sets INIT and notifies the host; onCleared unregisters
 * them and cancels the timer. State goes to RECORDING when recording starts and to PLAYBACK when
 * the current service starts playing.
 */
package microphone

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import logging.logError
import player.PlaybackEvent
import player.Player
import player.PlayerEventListener
import player.PlayerViewModel
import recording.Recorder
import recording.RecorderEvent
import recording.RecorderEvent.RecorderEventType
import recording.RecorderListener
import recording.RecordingSession
import storage.RecordingStorage
import viewmodel.BaseViewModel
import viewmodel.BaseViewModel.Attachable

class MicrophoneRecorderViewModel : BaseViewModel<MicrophoneRecorderViewModel.Host>(), RecorderListener,
    PlayerEventListener {

    enum class RecorderState { INIT, RECORDING, PLAYBACK }

    // region Boiler Plate

    interface Host : Attachable<MicrophoneRecorderViewModel> {
        override fun onAttached(vm: MicrophoneRecorderViewModel)
        val session: RecordingSession?
    }

    // endregion Boiler Plate

    // region Properties

    private var recorder: Recorder? = null
    private var player: Player? = null
    private var playbackTimer: ReceiveChannel<Unit>? = null
    private var session: RecordingSession? = null

    /**
     * Playback position in ms as counted by the ticker, not read from the player; it is reset to 0
     * on recording start and on playback complete, and is the resume point for the next PLAYING
     * event.
     */
    private var position: Long = 0L
    private var progressIntervalMs: Long = 1000L

    /**
     * Owned by this view model and cleared in onCleared.
     */
    private var playbackController = PlayerViewModel()

    private val recordingProgress = MutableLiveData<Float>()

    fun getPlaybackProgress() = playbackProgress
    private val playbackProgress = MutableLiveData<Float>()

    fun getPlaybackController() = playbackController

    fun getRecordingProgress() = recordingProgress

    fun getRecordingUri() = session?.file?.uri

    fun getState() = state
    private val state = MutableLiveData<RecorderState>()

    fun getRecordingStopped() = recordingStopped
    private val recordingStopped = MutableLiveData<Boolean>()

    // endregion Properties

    // region Player

    /**
     * Stop the recorder
     */
    fun stopRecording() {
        // Only acts while RECORDING; the RECORDING_STOPPED event that follows is what passes the
        // file to playback.
        if (getState().value == RecorderState.RECORDING) recorder?.stop()
    }

    /**
     * Pause the player
     */
    fun pause() {
        player?.pause()
    }

    /**
     * Delete the file
     */
    fun deleteRecording(): Boolean {
        // A null session counts as a failed delete, so the error is logged.
        val deleted = session?.let { RecordingStorage.delete(it) } ?: false
        if (deleted) {
            // Resets the progress and the stopped flag so the screen returns to its pre-recording
            // look.
            recordingProgress.value = 0f
            recordingStopped.value = false
        } else {
            logError("File could not be deleted")
        }
        return deleted
    }

    // endregion Player

    // region Helpers

    private fun startPlaybackTimer(position: Long, duration: Long, interval: Long) {
        // When the position is already at or past the duration, no timer starts and any running
        // one is left as it is.
        if (position >= duration) return
        cancelPlaybackTimer()
        // The ticker's first tick comes one interval after start, then one every interval.
        val timer = ticker(interval, interval)

        var elapsed = position
        playbackTimer = timer

        CoroutineScope(Dispatchers.Main).launch {

            for (event in timer) {
                elapsed += interval
                this@MicrophoneRecorderViewModel.position = elapsed
                // For example, with duration 1000, interval 100 and position 0, ten ticks bring
                // elapsed to 1000 and progress to 100.
                playbackProgress.value = (elapsed.toFloat() / duration.toFloat()) * 100f

                if (elapsed >= duration) {
                    // Cancelling the channel ends the for loop above, which stops the coroutine.
                    cancelPlaybackTimer()
                }
            }

        }
    }

    private fun cancelPlaybackTimer() {
        playbackTimer?.cancel()
        playbackTimer = null
    }

    // endregion Helpers

    // region Recorder Events

    override fun onRecorderEvent(evt: RecorderEvent) {
        // Each event replaces the session, so the duration used for playback comes from the latest
        // event.
        session = evt.session

        when (evt.type) {
            // Without extras the progress is left unchanged; a missing key reads as 0.
            RecorderEventType.RECORDING_PROGRESS -> evt.extras?.let {
                val progress = it.getFloat("progress", 0f)
                recordingProgress.value = progress
            }

            RecorderEventType.RECORDING_STARTED -> {
                position = 0L
                playbackProgress.value = 0f
                // Clears the playback service so nothing is replayed while a new take is recorded.
                playbackController.setService(null)
                getState().value = RecorderState.RECORDING
                recordingStopped.value = false
            }

            // The state is not changed here; only the progress is cleared.
            RecorderEventType.RECORDING_FAILED -> recordingProgress.value = 0f

            RecorderEventType.RECORDING_STOPPED -> {
                // when the recording actually stops
                playbackController.setService(evt.session?.file)
                // The service was set to the new file on the line above, before the UI is told
                // that recording has stopped.
                recordingStopped.value = true
            }
        }
    }

    // endregion Recorder Events

    // region Player Events

    override fun playerEventReceived(evt: PlaybackEvent) {
        when (evt.type) {
            PlaybackEvent.EventType.PLAYBACK -> when (evt.state) {
                PlaybackEvent.PlaybackState.STOPPED, PlaybackEvent.PlaybackState.PAUSED -> {
                    // Timer changes happen only while the controller's own service is the current
                    // one.
                    if (playbackController.isCurrentService(playbackController.currentService)) {
                        cancelPlaybackTimer()
                    }
                }

                PlaybackEvent.PlaybackState.PLAYING -> {
                    if (playbackController.isCurrentService(playbackController.currentService)) {
                        // Falls back to 1 ms when there is no session, so the progress division
                        // never divides by zero.
                        val duration = session?.duration ?: 1L
                        val interval = 100L
                        startPlaybackTimer(position, duration, interval)
                        getState().value = RecorderState.PLAYBACK
                    }
                }
                else -> Unit
            }

            PlaybackEvent.EventType.COMPLETE -> {
                if (playbackController.isCurrentService(playbackController.currentService)) {
                    cancelPlaybackTimer()
                    // Starts the next playback count from zero.
                    position = 0L
                }
            }

            else -> Unit
        }
    }

    // endregion Player Events

    // region Lifecycle

    override fun onCleared() {
        super.onCleared()
        player?.removePlayerEventListener(this)
        player = null
        recorder?.removeListener(this)
        recorder = null
        cancelPlaybackTimer()
        playbackController.onCleared()
    }

    /**
     * Attach a recorder (and an optional player)
     */
    fun attach(recorder: Recorder, player: Player?) {
        this.recorder = recorder
        this.player = player
        player?.addPlayerEventListener(this)
        progressIntervalMs = player?.getProgressProvider()?.intervalMs() ?: 1000L
        recorder.addListener(this)
        // The playback controller is initialized only when a player is supplied.
        player?.let { playbackController.initialize(null, player = it) }
        getState().value = RecorderState.INIT
        // The host is told last, after the state is set to INIT.
        host?.onAttached(vm = this)
    }

    fun togglePlayback() = playbackController.togglePlayback()

    // endregion Lifecycle
}
