package com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetailpager

import app.ui.bindings.YouTubeFeedCallback
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.youtube.YouTubeFeedRepo
import com.renvolia.templateapp.core.youtube.YouTubeItem
import disposables.CompositeDisposable
import disposal.Disposer
import mvvm.BaseViewModel
import app.playback.PlaybackController

/**
 * Holds what the YouTube detail pager shows: the feature, its feed, the items and the index to
 * open at.
 */
class YouTubeDetailPagerFragmentVM : BaseViewModel<YouTubeDetailPagerFragmentVM.YouTubeDetailPagerView>() {

    /**
     * youtubedetailpager view interface
     */
    interface YouTubeDetailPagerView : BaseViewModel.View<YouTubeDetailPagerFragmentVM>

    /**
     * style
     */
    lateinit var style: Styles.Style

    /**
     * feature
     */
    var feature: Startup.Station.Feature? = null
        private set

    /**
     * feed of the feature
     */
    var feed: Startup.Station.Feed? = null
        private set

    /**
     * youtube items
     */
    var items: List<YouTubeItem>? = null
        private set

    /**
     * start index of youTubeItem
     */
    var startIndex: Int? = null
        private set

    /**
     * disposer received from the dispose callback
     */
    private val disposer = CompositeDisposable()

    /**
     * youtube detail pager disposer callback
     */
    val disposeCallback: YouTubeFeedCallback = object : YouTubeFeedCallback {
        // The binding layer hands its disposer over here, so onCleared can release it along with
        // this ViewModel.
        override fun addDisposable(disposer: Disposer) {
            this@YouTubeDetailPagerFragmentVM.disposer.addDisposable(disposer)
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposer.dispose()
    }

    /**
     * load feed
     * @param featureId id of feature
     * @param feedId id of feed
     * @param startIdx start index of youTubeItem
     */
    fun loadFeed(featureId: String?, feedId: String?, startIdx: Int?) {
        // A missing start index falls back to 0, so the pager opens on the first item.
        startIndex = startIdx ?: 0
        feature = featureId?.let { PlaybackController.getCurrentStationFeature(it) }
        feed = feature?.let { feature -> feedId?.let { feature.getFeedById(it) } }
        // The items depend on feedId alone, even when no feature or feed resolves. The list is
        // read from the repository once and later changes are not observed.
        items = feedId?.let { YouTubeFeedRepo.getYouTubeItemsFor(it)?.value }
        // The view is told it is ready even when every lookup came back null.
        getView()?.onViewModelReady(this)
    }

}
