/*
 * Records a message. onViewCreated creates a Recorder and attaches it, with PlayerSession, to a
 * MicrophoneRecorderViewModel whose host is this fragment. onAttached passes the view model to
 * bindViewModel.
 */
package com.renvolia.templateapp.view.fragment.record

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.renvolia.templateapp.R
import com.renvolia.templateapp.view.fragment.ScreenFragment
import microphone.MicrophoneRecorderViewModel
import recording.Recorder
import recording.RecordingSession
import session.PlayerSession

/** Record a message for the studio: record, stop, play it back, delete it. */
class RecordMessageFragment : ScreenFragment(R.layout.fragment_record_message), MicrophoneRecorderViewModel.Host {

    private lateinit var recorder: Recorder

    /**
     * No recording session is ever offered to the view model.
     */
    override val session: RecordingSession? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recorder = Recorder(requireContext())
        val vm = ViewModelProvider(this)[MicrophoneRecorderViewModel::class.java]
        vm.host = this
        vm.attach(recorder, PlayerSession)
    }

    override fun onAttached(vm: MicrophoneRecorderViewModel) = bindViewModel(vm)

    /**
     * Must run after onViewCreated, or the lateinit recorder throws.
     */
    fun record() = recorder.record()
}
