/*
 * Base class for pages that inflate a data-binding layout. onCreateView inflates layoutId, ties
 * the binding to the view's lifecycle and sets this fragment as `view`; a subclass calls
 * bindViewModel afterwards, once its view model exists. feature is looked up again on each read,
 * first among the current station's features and then among news push features.
 */
package com.renvolia.templateapp.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.renvolia.templateapp.BR
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import app.playback.PlaybackController
import disposables.CompositeDisposable
import disposables.Disposable
import disposables.DisposableContainer
import navigation.Navigator

/**
 * A feature's page: inflates its layout's binding, which gets this page as `view` and the page's
 * view model as `viewModel`. The feature's id comes in the arguments.
 */
abstract class ScreenFragment(private val layoutId: Int) : Fragment(), DisposableContainer {

    /**
     * Set only in onCreateView; calling bindViewModel before that throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: ViewDataBinding
    private val disposables = CompositeDisposable()

    /**
     * Null when the hosting activity does not implement Navigator, or while the fragment is not
     * attached.
     */
    val navigator: Navigator? get() = activity as? Navigator

    val feature: Startup.Station.Feature?
        get() = arguments?.getString(FEATURE_ID)?.let { PlaybackController.getCurrentStationFeature(it) ?: NewsFeedRepo.getNewsPushFeature(it) }

    val feedId: String? get() = arguments?.getString(FEED_ID)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // Uses viewLifecycleOwner rather than the fragment, so observers in the layout stop when
        // the view is destroyed, even if the fragment stays on the back stack.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setVariable(BR.view, this)
        return binding.root
    }

    /** Keeps what the page's bindings hand over, released with the page's view. */
    override fun addDisposable(disposable: Disposable) = disposables.addDisposable(disposable)

    override fun onDestroyView() {
        disposables.dispose()
        super.onDestroyView()
    }

    protected fun bindViewModel(vm: Any) {
        binding.setVariable(BR.viewModel, vm)
        // Applies the new view model at once instead of on the next frame.
        binding.executePendingBindings()
    }

    companion object {
        const val FEATURE_ID = "featureId"
        const val FEED_ID = "feedId"

        /**
         * Replaces any arguments already set with a bundle holding only the feature id, then
         * returns the same fragment for chaining.
         */
        fun <T : ScreenFragment> T.withFeature(featureId: String?) = apply { arguments = bundleOf(FEATURE_ID to featureId) }
    }
}
