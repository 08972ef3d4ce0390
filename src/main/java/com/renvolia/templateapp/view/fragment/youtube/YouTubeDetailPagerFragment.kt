/*
 * Pages through one YouTube feed's videos. newInstance stores the feature id, the feed id and the
 * starting index. onViewCreated hands the current style and this fragment to
 * YouTubeDetailPagerFragmentVM, then calls loadFeed with those values. onViewModelReady passes the
 * ready view model to bindViewModel.
 */
package com.renvolia.templateapp.view.fragment.youtube

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.playback.PlaybackController
import com.renvolia.templateapp.R
import com.renvolia.templateapp.view.fragment.ScreenFragment
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetailpager.YouTubeDetailPagerFragmentVM

/** A feed's videos, a page each, opened at the tapped one. */
class YouTubeDetailPagerFragment : ScreenFragment(R.layout.fragment_you_tube_detail_pager),
    YouTubeDetailPagerFragmentVM.YouTubeDetailPagerView {

    companion object {
        fun newInstance(featureId: String?, feedId: String?, index: Int) = YouTubeDetailPagerFragment().apply {
            arguments = bundleOf(FEATURE_ID to featureId, FEED_ID to feedId, "index" to index)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val vm = ViewModelProvider(this)[YouTubeDetailPagerFragmentVM::class.java]
        PlaybackController.style?.let { vm.style = it }
        vm.setView(this)
        // getInt gives 0 for a missing "index" and null only when there are no arguments. The view
        // is set first so that loadFeed can report back.
        vm.loadFeed(arguments?.getString(FEATURE_ID), feedId, arguments?.getInt("index"))
    }

    override fun onViewModelReady(vm: YouTubeDetailPagerFragmentVM) = bindViewModel(vm)
}
