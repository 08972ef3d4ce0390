/*
 * Shows one news feed inside a news feature. newInstance stores the feature and feed ids as
 * arguments. onViewCreated registers this fragment as the NewsFeedFragmentVM's view, then loads
 * the view model with those ids and the navigator. onViewModelReady passes the ready view model to
 * bindViewModel.
 */
package com.renvolia.templateapp.view.fragment.news

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.renvolia.templateapp.R
import com.renvolia.templateapp.view.fragment.ScreenFragment
import com.renvolia.templateapp.viewmodel.fragment.news.NewsFeedFragmentVM

/** One news feed's articles, a page of the news feature. */
class NewsFeedFragment : ScreenFragment(R.layout.fragment_news_feed), NewsFeedFragmentVM.NewsFeedView {

    companion object {
        fun newInstance(featureId: String?, feedId: String?) =
            NewsFeedFragment().apply { arguments = bundleOf(FEATURE_ID to featureId, FEED_ID to feedId) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val vm = ViewModelProvider(this)[NewsFeedFragmentVM::class.java]
        // The view is set before load, so the view model already has this fragment to report back
        // to when loading finishes.
        vm.setView(this)
        vm.load(arguments?.getString(FEATURE_ID), feedId, navigator)
    }

    override fun onViewModelReady(vm: NewsFeedFragmentVM) = bindViewModel(vm)
}
