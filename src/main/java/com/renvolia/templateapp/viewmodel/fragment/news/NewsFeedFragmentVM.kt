/*
 * Resolves a feature and a feed from their ids, points items at that feed's news from the
 * repository, and sends article taps to the navigator. Subscriptions that the list hands to
 * itemClickListener are kept and disposed together when the view model is cleared.
 */
package com.renvolia.templateapp.viewmodel.fragment.news

import androidx.lifecycle.MutableLiveData
import app.playback.PlaybackController
import app.ui.bindings.NewsFeedItemsCallback
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import disposables.CompositeDisposable
import disposables.Disposable
import mvvm.BaseViewModel
import mvvm.SwitchableLiveData
import navigation.Navigator

/** One news feed's articles, followed from the news repository. */
class NewsFeedFragmentVM : BaseViewModel<NewsFeedFragmentVM.NewsFeedView>() {

    interface NewsFeedView : BaseViewModel.View<NewsFeedFragmentVM>

    var feature: Startup.Station.Feature? = null
        private set

    var feed: Startup.Station.Feed? = null
        private set

    val items = SwitchableLiveData<List<NewsItem>>()

    private var navigator: Navigator? = null

    private val disposer = CompositeDisposable()

    val itemClickListener: NewsFeedItemsCallback = object : NewsFeedItemsCallback {
        override fun onNewsClicked(newsItem: NewsItem) {
            navigator?.navigateToPage(feature, newsItem)
        }

        override fun addDisposable(disposable: Disposable) {
            disposer.addDisposable(disposable)
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposer.dispose()
    }

    fun load(featureId: String?, feedId: String?, nav: Navigator?) {
        // The current station's feature is tried first, then the news push feature; a null id
        // leaves the feature null.
        feature = featureId?.let { PlaybackController.getCurrentStationFeature(it) ?: NewsFeedRepo.getNewsPushFeature(it) }
        // The feed is looked up only when a feature was found: first by id in the feature, then
        // among the search feeds.
        feed = feature?.let { feature -> feedId?.let { feature.getFeedById(it) ?: NewsFeedRepo.getSearchFeed(it) } }
        // items keeps the same object and only switches its source, so observers stay attached; a
        // null feed id gives an empty source.
        items.setSource(feedId?.let { NewsFeedRepo.getNewsItemsForFeed(it) } ?: MutableLiveData())
        navigator = nav
        getView()?.onViewModelReady(this)
    }
}
