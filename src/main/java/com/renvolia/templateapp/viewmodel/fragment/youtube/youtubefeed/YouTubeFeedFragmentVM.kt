package com.renvolia.templateapp.viewmodel.fragment.youtube.youtubefeed

import androidx.lifecycle.MutableLiveData
import app.ui.bindings.YouTubeItemsCallback
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.youtube.YouTubeFeedRepo
import com.renvolia.templateapp.core.youtube.YouTubeItem
import disposables.CompositeDisposable
import disposal.Disposer
import mvvm.BaseViewModel
import mvvm.SwitchableLiveData
import navigation.Navigator
import app.playback.PlaybackController
import refresh.RefreshListener

class YouTubeFeedFragmentVM : BaseViewModel<YouTubeFeedFragmentVM.YouTubeFeedView>() {

    /**
     * youtube feed view interface
     */
    interface YouTubeFeedView : BaseViewModel.View<YouTubeFeedFragmentVM>

    /**
     * station id
     */
    private var stationId: String? = null

    /**
     * feature id
     */
    private var featureId: String? = null

    /**
     * feed id
     */
    private var feedId: String? = null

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
     * navigator
     */
    private var navigator: Navigator? = null

    /**
     * style
     */
    lateinit var style: Styles.Style

    /**
     * youtube items
     */
    val items = SwitchableLiveData<List<YouTubeItem>>()

    /**
     * disposer received from the item callback
     */
    private val disposer = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposer.dispose()
        refreshListener = null
    }

    /**
     * item click listener
     */
    val itemClickListener: YouTubeItemsCallback = object : YouTubeItemsCallback {
        override fun onItemClicked(item: YouTubeItem) {
            // feature and feed are passed as load resolved them, which may be null.
            navigator?.navigateToPage(Navigator.PageType.YOU_TUBE_ITEM_DETAIL, feature, feed, item)
        }

        override fun addDisposable(disposer: Disposer) {
            this@YouTubeFeedFragmentVM.disposer.addDisposable(disposer)
        }
    }

    /**
     * loading
     */
    val loading = MutableLiveData<Boolean>()

    /**
     * refresh listener
     */
    var refreshListener: RefreshListener? = object : RefreshListener {
        override fun onRefresh() {
            // Locals are needed because Kotlin cannot smart-cast mutable properties. If any id is
            // missing, the refresh only ends loading.
            val sId = stationId
            val fId = featureId
            val fdId = feedId
            if (sId != null && fId != null && fdId != null) {
                // With every id, loading is set to false from this completion callback.
                PlaybackController.loadYouTubeItems(sId, fId, fdId) {
                    loading.postValue(false)
                }
            } else loading.postValue(false)
        }
    }
        private set

    /**
     * load data
     */
    fun load(
        featureId: String?,
        feedId: String?,
        nav: Navigator?,
    ) {
        // The station is captured at load time, so a later refresh uses this station even if the
        // current one changes.
        stationId = PlaybackController.getCurrentStation()?.stationId
        this.featureId = featureId
        this.feedId = feedId
        feature = featureId?.let { PlaybackController.getCurrentStationFeature(it) }
        feed = feature?.let { feature -> feedId?.let { feature.getFeedById(it) } }
        // With no feed id, or no repository entry, a new MutableLiveData becomes the source, so items stops
        // following any earlier feed.
        items.setSource(feedId?.let { YouTubeFeedRepo.getYouTubeItemsFor(it) } ?: MutableLiveData())
        navigator = nav
        getView()?.onViewModelReady(this)
    }

}
