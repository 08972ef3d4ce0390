package microphone

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import player.PlaybackEvent.PlaybackState
import recording.Recorder
import session.PlayerSession
import session.startTestSession
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MicrophoneRecorderViewModelTest {

    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun recordThenPlayBackAndPause() {
        startTestSession()
        val recorder = Recorder(RuntimeEnvironment.getApplication())
        val vm = MicrophoneRecorderViewModel().apply { attach(recorder, PlayerSession) }
        assertEquals(MicrophoneRecorderViewModel.RecorderState.INIT, vm.getState().value)

        recorder.record()
        assertEquals(MicrophoneRecorderViewModel.RecorderState.RECORDING, vm.getState().value)
        idle(3)
        vm.stopRecording()
        assertEquals(true, vm.getRecordingStopped().value)
        val recording = vm.getRecordingUri()!!.path!!
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording), ShadowMediaPlayer.MediaInfo(3_000, 0))

        vm.onAttach()
        idle()
        assertEquals(MicrophoneRecorderViewModel.RecorderState.PLAYBACK, vm.getState().value)
        assertEquals(recording, PlayerSession.currentSource?.url)

        vm.pause()
        idle()
        assertEquals(PlaybackState.PAUSED, PlayerSession.playbackState)
    }
}
