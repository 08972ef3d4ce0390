/*
 * Lists one YouTube feed's videos. newInstance stores the feature and feed ids. onViewCreated
 * gives YouTubeFeedFragmentVM the current style and this view, then loads it with the ids and the
 * navigator. onViewModelReady passes the ready view model to bindViewModel.
 */
package com.renvolia.templateapp.view.fragment.youtube

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.playback.PlaybackController
import com.renvolia.templateapp.R
import com.renvolia.templateapp.view.fragment.ScreenFragment
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubefeed.YouTubeFeedFragmentVM

/** One YouTube feed's videos, pulled down to refresh; a tap opens the video's page. */
class YouTubeFeedFragment : ScreenFragment(R.layout.fragment_you_tube_feed), YouTubeFeedFragmentVM.YouTubeFeedView {

    companion object {
        fun newInstance(featureId: String?, feedId: String?) =
            YouTubeFeedFragment().apply { arguments = bundleOf(FEATURE_ID to featureId, FEED_ID to feedId) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val vm = ViewModelProvider(this)[YouTubeFeedFragmentVM::class.java]
        // The style is assigned only when PlaybackController has one, and before load, so it is
        // already in place when loading starts.
        PlaybackController.style?.let { vm.style = it }
        vm.setView(this)
        vm.load(arguments?.getString(FEATURE_ID), feedId, navigator)
    }

    override fun onViewModelReady(vm: YouTubeFeedFragmentVM) = bindViewModel(vm)
}
