/*
 * Shows one video's details. newInstance stores the feed and item ids. onViewCreated looks the
 * item up in YouTubeFeedRepo and passes it straight to bindViewModel.
 */
package com.renvolia.templateapp.view.fragment.youtube

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.youtube.YouTubeFeedRepo
import com.renvolia.templateapp.view.fragment.ScreenFragment

/** One video of a feed: its title, date and description. */
class YouTubeDetailFragment : ScreenFragment(R.layout.fragment_you_tube_detail) {

    companion object {
        fun newInstance(feedId: String?, itemId: String?) =
            YouTubeDetailFragment().apply { arguments = bundleOf(FEED_ID to feedId, "itemId" to itemId) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When no item matches, nothing is bound and the layout stays unfilled.
        YouTubeFeedRepo.getYouTubeItemFor(feedId, arguments?.getString("itemId"))?.let { bindViewModel(it) }
    }
}
