/*
 * Two search screens fed by SearchCallback.onSearch. The news search asks
 * PlaybackController.searchNews for the current station and feature, and puts the answer into one
 * SwitchableLiveData. The on-demand search first shows PlaybackController.search's matches. When
 * the feature has a search URL, it then merges in the episodes of a search feed built for the
 * query. Tapped articles go to the navigator, and episodes can be downloaded or opened in their
 * action dialog.
 */
package com.renvolia.templateapp.view.fragment.pages

import app.playback.PlaybackController
import app.ui.bindings.ItemAction
import app.ui.bindings.NewsFeedItemsCallback
import app.ui.bindings.ODItemCallback
import app.ui.bindings.SearchCallback
import app.ui.bindings.StationsListener
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.fragment.ScreenFragment
import com.renvolia.templateapp.viewmodel.adapter.od.ODListItemVM
import disposables.Disposable
import downloads.DownloadRequest
import downloads.OnDemandDownloads
import mvvm.SwitchableLiveData

/** A news feature's search: the articles its search feed finds for the query; a tap opens the article. */
class NewsSearchFragment : ScreenFragment(R.layout.fragment_news_search), SearchCallback, NewsFeedItemsCallback {
    val items = SwitchableLiveData<List<NewsItem>>()

    override fun onSearch(query: String) {
        val stationId = PlaybackController.getCurrentStationId()
        val featureId = feature?.id
        // A blank query, or no current station or feature, empties the list at once instead of
        // searching. A null search result also ends as an empty list.
        if (query.isBlank() || stationId == null || featureId == null) items.value = emptyList()
        else PlaybackController.searchNews(stationId, featureId, query) { items.value = it ?: emptyList() }
    }

    override fun onNewsClicked(newsItem: NewsItem) {
        navigator?.navigateToPage(feature, newsItem)
    }
}

/**
 * The on-demand search: the loaded episodes and the stations that match the query, best first, then the episodes
 * of the feature's search feed not already listed; a tapped episode or station plays.
 */
class OnDemandSearchFragment : ScreenFragment(R.layout.fragment_on_demand_search), SearchCallback, ODItemCallback {
    var episodes = SwitchableLiveData<List<ODItem>>()
        private set
    var stations = emptyList<Startup.Station>()
        private set

    override fun onSearch(query: String) {
        val (foundEpisodes, foundStations) = PlaybackController.search(query)
        val found = foundEpisodes.map { it.second }
        val results = SwitchableLiveData<List<ODItem>>().apply { value = found }
        // Each query gets a fresh SwitchableLiveData, and the feed callback below writes only into
        // that one. A feed that answers after a newer query therefore does not touch the newer
        // list.
        episodes = results
        stations = foundStations.map { it.second }
        val stationId = PlaybackController.getCurrentStationId()
        val featureId = feature?.id
        if (query.isNotBlank() && feature?.searchUrl != null && stationId != null && featureId != null) {
            // distinctBy keeps the first item for each guid, so the earlier matches win. Example:
            // found [a, b] and a feed of [b, c] give [a, b, c].
            PlaybackController.createSearchFeed(stationId, featureId, query) { results.value = (found + it.orEmpty()).distinctBy { item -> item.guid } }
        }
        // episodes and stations are plain properties that were just replaced, so the binding must
        // re-read every expression to see them.
        binding.invalidateAll()
    }

    override fun onDownload(item: DownloadRequest) = OnDemandDownloads.download(item)

    override fun onAction(action: ItemAction, odItem: ODItem, listItemVM: ODListItemVM) = showEpisodeActions(odItem)

    /**
     * Serves the station list: a tap plays the station, and each disposable it receives is handed
     * to this fragment's addDisposable.
     */
    val stationsListener = object : StationsListener {
        override fun onStationClick(station: Startup.Station) = station.play()

        override fun addDisposable(disposable: Disposable) = this@OnDemandSearchFragment.addDisposable(disposable)
    }
}
