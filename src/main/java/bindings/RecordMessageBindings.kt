/*
 * Binds the record-message page to its MicrophoneRecorderViewModel. Five LiveData slots cover the
 * recorder state, both progresses, the stopped flag and the playback state, so any change redraws
 * the label, the bars and the play button.
 */
package bindings

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.renvolia.templateapp.R
import com.renvolia.templateapp.view.fragment.record.RecordMessageFragment
import microphone.MicrophoneRecorderViewModel
import microphone.MicrophoneRecorderViewModel.RecorderState
import player.PlaybackEvent.PlaybackState

class FragmentRecordMessageBindingImpl(c: DataBindingComponent?, v: View) :
    ScreenBinding<RecordMessageFragment, MicrophoneRecorderViewModel>(c, v, 5) {

    override fun bind() {
        // With no view model nothing is bound or registered.
        val vm = viewModel ?: return
        val playing = vm.getPlaybackController().playbackState
        listOf(vm.getState(), vm.getRecordingProgress(), vm.getPlaybackProgress(), vm.getRecordingStopped(), playing)
            .forEachIndexed { i, liveData -> updateLiveDataRegistration(i, liveData) }
        // Checked in order: playback comes first, then any state other than recording shows ready;
        // while recording, a true stopped flag shows stopped. For example, RECORDING with stopped
        // true gives record_stopped.
        root.findViewById<TextView>(R.id.txtRecordState)!!.setText(when {
            vm.getState().value == RecorderState.PLAYBACK -> R.string.record_playback
            vm.getState().value != RecorderState.RECORDING -> R.string.record_ready
            vm.getRecordingStopped().value == true -> R.string.record_stopped
            else -> R.string.record_recording
        })
        root.findViewById<ProgressBar>(R.id.progressRecording)!!.progress = vm.getRecordingProgress().value?.toInt() ?: 0
        root.findViewById<ProgressBar>(R.id.progressPlayback)!!.progress = vm.getPlaybackProgress().value?.toInt() ?: 0
        root.findViewById<View>(R.id.btnRecord)!!.setOnClickListener { view?.record() }
        root.findViewById<View>(R.id.btnStop)!!.setOnClickListener { vm.stopRecording() }
        root.findViewById<Button>(R.id.btnPlay)!!.apply {
            // The label and the action are fixed at bind time; a change of playback state runs
            // bind again and swaps both.
            val pause = playing.value == PlaybackState.PLAYING
            setText(if (pause) R.string.pause else R.string.play)
            setOnClickListener { if (pause) vm.pause() else vm.togglePlayback() }
        }
        root.findViewById<View>(R.id.btnDelete)!!.setOnClickListener { vm.deleteRecording() }
    }
}
