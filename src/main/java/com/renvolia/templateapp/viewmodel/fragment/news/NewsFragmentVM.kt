package com.renvolia.templateapp.viewmodel.fragment.news

import app.playback.PlaybackController
import app.ui.bindings.NewsCallback
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import disposables.CompositeDisposable
import disposables.Disposable
import mvvm.BaseViewModel
import theme.NewsStyle

/**
 * The news feature's screen: the feature, a tab a feed, in the host's news style. It releases what
 * the feed pager hands its callback when cleared.
 */
class NewsFragmentVM : BaseViewModel<NewsFragmentVM.Listener>() {

    var feature: Startup.Station.Feature? = null
        private set

    val style: Styles.Style? get() = PlaybackController.style

    private val disposer = CompositeDisposable()

    val callback = object : NewsCallback {
        override fun addDisposable(disposable: Disposable) {
            disposer.addDisposable(disposable)
        }
    }

    fun init(featureId: String?, style: NewsStyle?) {
        feature = featureId?.let { PlaybackController.getCurrentStationFeature(it) }
        getView()?.bindViewModel(this)
    }

    override fun onCleared() {
        super.onCleared()
        disposer.dispose()
    }

    interface Listener {
        fun bindViewModel(vm: NewsFragmentVM)
    }
}
