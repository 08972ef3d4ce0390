/*
 * Builds and holds the app's RSS news state: init turns each station's RSS features and feeds from
 * a Startup into NewsFeed objects, and createFeed subscribes to each one on the main thread. Every
 * successful refresh of a feed goes through generateFeatureNewsItemsMap and
 * generateFeatureSortedNewsItemsMap. These store that feed's items and re-merge the items of all
 * feeds of the same feature into per-feed and per-feature LiveData, in plain and sorted forms.
 * Search and notification feeds are built on demand, started at once and reported through a
 * callback, and their items go only into the per-feed map. The per-feature LiveData must exist
 * (made by init) before observers attach, and clearDown stops every feed and empties the state.
 */
package com.renvolia.templateapp.core.news

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import feedconfig.FeedConfig
import feedkey.FeedKey
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.AppLog
import resources.BundledResources
import request.FeedRequest
import request.FeedRequestProvider
import urls.UrlUtils

/**
 * NewsFeedRepo
 *
 * News feeds helper
 */
object NewsFeedRepo {

    /**
     * RSS features of each station, filled by init and emptied by clearDown.
     */
    private var featuresByStationId = HashMap<String, MutableList<Startup.Station.Feature>>()
    /**
     * Every feed that init built for a station; the two maps below split the same feeds into those
     * loaded at startup and those deferred.
     */
    private val feedsByStationId = HashMap<String, ArrayList<NewsFeed>>()
    private val startupFeedsByStationId = HashMap<String, ArrayList<NewsFeed>>()
    private val startupDeferredFeedsByStationId = HashMap<String, ArrayList<NewsFeed>>()

    /**
     * Search and notification feeds by their generated or given id, added by startNewsSearch and
     * startRSSFeedFromNotification; clearDown leaves this map alone.
     */
    private val feedSearchMap = HashMap<String, Startup.Station.Feed>()

    /**
     * Per-feed LiveData of items sorted by descending sortKey, written only when init or a search
     * created the entry beforehand.
     */
    internal val feedSortedNewsItemMap = HashMap<String, MutableLiveData<List<NewsItem>>>()
    private val featureSortedNewsItemMap = HashMap<String, MutableLiveData<List<NewsItem>>>()
    /**
     * featureId to feedId to that feed's latest sorted items; the per-feature sorted list is
     * rebuilt from this on every refresh.
     */
    private val featureFeedSortedNewsItemMap = HashMap<String, HashMap<String, List<NewsItem>>>()
    /**
     * Per-feed LiveData in emission order, shared by station, search and notification feeds.
     */
    internal val feedNewsItemMap = HashMap<String, MutableLiveData<List<NewsItem>>>()
    private val featureNewsItemMap = HashMap<String, MutableLiveData<List<NewsItem>>>()
    /**
     * featureId to feedId to that feed's latest items, the source for the merged per-feature list
     * and for getNewsItemsForStation.
     */
    private val featureFeedNewsItemMap = HashMap<String, HashMap<String, List<NewsItem>>>()

    /**
     * Every feed from createFeed calls this from its own coroutine on Dispatchers.Main, and the
     * lock on the object keeps the read-merge-write of the shared maps in one piece.
     */
    @Synchronized
    internal fun generateFeatureNewsItemsMap(
        featureId: String,
        feedId: String,
        newsItems: List<NewsItem>
    ) {
        // setValue runs synchronously and needs the main thread, which the createFeed coroutine
        // supplies; a feed with no entry from init is skipped here.
        feedNewsItemMap[feedId]?.value = newsItems.toMutableList()
        val feedTempNewsItemMap = featureFeedNewsItemMap.getOrPut(featureId) { HashMap() }
        // Replacing this feed's slot means a refresh swaps its items rather than appending them,
        // so with feeds A (2 items) and B (3 items) the feature shows 5, and A refreshing to 1
        // item gives 4.
        feedTempNewsItemMap[feedId] = newsItems
        val tempNewsFeedItems = mutableListOf<NewsItem>()
        // The merged order follows HashMap iteration over feeds, not the order of the feeds in the
        // feature.
        for (nis in feedTempNewsItemMap.values)
            tempNewsFeedItems.addAll(nis)
        val tempLiveData = featureNewsItemMap[featureId]
        if (tempLiveData != null)
            // postValue delivers later, so getNewsItemsForFeature may still return the previous
            // list right after this call; a feature unknown to init instead gets new LiveData with
            // the list already set.
            tempLiveData.postValue(tempNewsFeedItems)
        else
            featureNewsItemMap[featureId] = MutableLiveData(tempNewsFeedItems)
    }

    @Synchronized
    internal fun generateFeatureSortedNewsItemsMap(
        featureId: String,
        feedId: String,
        newsItems: List<NewsItem>
    ) {
        // Highest sortKey first; this single-feed list feeds both the per-feed LiveData and the
        // feature's slot.
        val sortedNewsItems = newsItems.sortedByDescending { it.item.sortKey }
        feedSortedNewsItemMap[feedId]?.value = sortedNewsItems.toMutableList()
        val srtFeedTempNewsItemMap = featureFeedSortedNewsItemMap.getOrPut(featureId) { HashMap() }
        srtFeedTempNewsItemMap[feedId] = sortedNewsItems
        val srtTempNewsFeedItems = mutableListOf<NewsItem>()
        for (nis in srtFeedTempNewsItemMap.values)
            srtTempNewsFeedItems.addAll(nis)
        // Concatenated sorted lists are not sorted overall, so the merge is sorted again: A [9,4]
        // and B [7,1] give [9,7,4,1].
        val srtFeedTempNewsItemList = srtTempNewsFeedItems.sortedByDescending { it.item.sortKey }
        val srtTempLiveData = featureSortedNewsItemMap[featureId]
        if (srtTempLiveData != null)
            srtTempLiveData.postValue(srtFeedTempNewsItemList)
        else
            featureSortedNewsItemMap[featureId] = MutableLiveData(srtFeedTempNewsItemList)
    }

    /**
     * Only RSS features are kept; a station with null features yields an empty list.
     */
    private fun getFeatures(station: Startup.Station): List<Startup.Station.Feature> {
        return station.features?.filter { feature -> feature.type == Startup.FeatureType.RSS }
            ?: mutableListOf()
    }

    @Synchronized
    fun clearDown() {
        featuresByStationId.clear()
        // Each feed is stopped and its list emptied in place, so a list obtained earlier from
        // getFeedsForStation turns empty too.
        feedsByStationId.forEach {
            it.value.forEach { feed -> feed.stopFeed() }
            it.value.clear()
        }
        startupFeedsByStationId.forEach {
            it.value.forEach { feed -> feed.stopFeed() }
            it.value.clear()
        }
        startupDeferredFeedsByStationId.forEach {
            it.value.forEach { feed -> feed.stopFeed() }
            it.value.clear()
        }
        // Clearing the values view removes every per-feed entry, including search and notification
        // feeds, so later refreshes skip the per-feed write until init recreates it.
        feedNewsItemMap.values.clear()
        featureFeedNewsItemMap.forEach { it.value.clear() }
        // Per-feature LiveData are kept and set to null, so observers stay attached and receive
        // null; this setValue needs the main thread.
        featureNewsItemMap.forEach { it.value.value = null }
        feedSortedNewsItemMap.values.clear()
        featureFeedSortedNewsItemMap.forEach { it.value.clear() }
        featureSortedNewsItemMap.forEach { it.value.value = null }
    }

    fun createFeed(
        station: Startup.Station,
        feature: Startup.Station.Feature,
        feed: Startup.Station.Feed
    ): NewsFeed? {
        val stationId = station.stationId
        val featureId = feature.id
        val feedId = feed.id
        // A feed is only built when station, feature and feed all have ids, since the ids key the
        // shared maps.
        if (featureId == null || feedId == null || stationId == null) return null
        val readableFeatureName = feature.title
        val readableFeedName = feed.title
        // A feed with no url yields null, and init then leaves it out of every list.
        val url = feed.url ?: return null
        // A malformed url falls back to the raw string, so one bad feed does not stop init.
        val urlString = try {
            UrlUtils.urlString(URL(url))
        } catch (e: MalformedURLException) {
            AppLog.w(this, e, "Could not apply dynamic url parameters")
            url
        }
        val feedKey = FeedKey(stationId, featureId, feedId)
        // -1 is used when the key yields no refresh interval.
        val refreshInterval = feedKey.refreshInterval ?: -1
        val feedName = "$readableFeatureName : $readableFeedName NewsFeed"
        val feedOptions = FeedRequest(feedName, urlString, refreshInterval)
        val feedSource = FeedRequestProvider(feedOptions)
        // The bundled descriptor is found by the key's fileName and stays null when nothing is
        // bundled under it.
        val descriptor = BundledResources.getBundledResourceDescriptors()?.get(feedKey.fileName)
        val feedConfig =
            FeedConfig(requestProvider = feedSource, bundledResource = descriptor)
        val newsFeed =
            NewsFeed(station, feature, feed, feedConfig)
        // The feed is only subscribed to here, not started with startFeedAsync as in
        // startNewsSearch; the loop runs for as long as the subscription channel stays open.
        CoroutineScope(Dispatchers.Main).launch {
            newsFeed.openSubscription().consumeEach { feedProperties ->
                if (feedProperties.success == true) {
                    AppLog.i(
                        this,
                        "$readableFeatureName : $readableFeedName NewsFeed refreshed successfully"
                    )
                    // A success with null items changes nothing, while an empty list clears this
                    // feed's share of the feature.
                    feedProperties.items?.let {
                        val newsItems = it.toList()
                        AppLog.d(newsItems, "num of items : ${newsItems.size}")
                        // The plain maps are updated before the sorted ones, each under the object
                        // lock.
                        generateFeatureNewsItemsMap(featureId, feedId, newsItems)
                        generateFeatureSortedNewsItemsMap(featureId, feedId, newsItems)
                    }
                } else feedProperties.error?.let { error ->
                    AppLog.e(
                        error,
                        error,
                        "Problem loading $readableFeatureName : $readableFeedName NewsFeed"
                    )
                } ?: AppLog.w(
                    this,
                    "Problem loading $readableFeatureName : $readableFeedName NewsFeed"
                )
            }
        }
        return newsFeed
    }

    fun getFeaturesForStation(stationId: String): MutableList<Startup.Station.Feature>? {
        return featuresByStationId[stationId]
    }

    fun getFeedsForStation(stationId: String): MutableList<NewsFeed>? {
        return feedsByStationId[stationId]
    }

    fun getNewsItemForId(
        feedId: String?,
        id: String?
    ): NewsItem? {
        // A null feedId or an unknown feed gives null.
        val newsItems = feedNewsItemMap[feedId]?.value
        // An item with a null id never matches, even when the id asked for is null.
        return newsItems?.toList()?.firstOrNull { it.id != null && it.id == id }
    }

    fun getNewsItems(): MutableList<NewsItem> {
        val result = mutableListOf<NewsItem>()
        // Includes search and notification feeds, since they share this map; feeds with no value
        // yet add nothing.
        feedNewsItemMap.forEach { it.value.value?.let { ni -> result.addAll(ni) } }
        return result
    }

    fun getNewsItemsForFeature(featureId: String): List<NewsItem> {
        // Reads the LiveData value, which lags behind postValue and is null until the first post.
        return featureNewsItemMap[featureId]?.value ?: emptyList()
    }

    fun getNewsItemsForFeed(feedId: String): MutableLiveData<List<NewsItem>>? {
        return feedNewsItemMap[feedId]
    }

    fun getNewsItemsForStation(stationId: String): MutableList<NewsItem> {
        val result = mutableListOf<NewsItem>()
        // Unlike getNewsItemsForFeature, this reads the feature-to-feed maps directly, so it
        // reflects a refresh at once.
        featuresByStationId[stationId]?.forEach {
            featureFeedNewsItemMap[it.id]?.forEach { entrySet ->
                result.addAll(entrySet.value)
            }
        }
        return result
    }

    fun getSearchFeed(id: String): Startup.Station.Feed? {
        return feedSearchMap[id]
    }

    /** A news push's stand-alone feature, as its feed's articles carry it (the feature, the feed and the push share an id). */
    fun getNewsPushFeature(id: String): Startup.Station.Feature? = feedNewsItemMap[id]?.value?.firstOrNull()?.feature

    /**
     * Empty for an unknown feature or before its first posted value.
     */
    fun getSortedNewsItemsForFeature(featureId: String): List<NewsItem> {
        return featureSortedNewsItemMap[featureId]?.value ?: emptyList()
    }

    fun getStartupDeferredFeedsForStation(stationId: String): MutableList<NewsFeed>? {
        return startupDeferredFeedsByStationId[stationId]
    }

    fun getStartupFeedsForStation(stationId: String): MutableList<NewsFeed>? {
        return startupFeedsByStationId[stationId]
    }

    fun hasNewsItemsForFeature(featureId: String): Boolean {
        val feeds = featureFeedNewsItemMap[featureId]
        // True as soon as any feed of the feature holds at least one item; an unknown feature
        // gives false.
        feeds?.forEach {
            if (it.value.isNotEmpty()) return true
        }
        return false
    }

    fun init(startup: Startup) {
        AppLog.d(this, "init")
        // A null or empty station list leaves all existing state untouched.
        val stations = startup.stations ?: return
        if (stations.isEmpty()) return
        for (station in stations) {
            // Stations without an id are skipped completely.
            val stationId = station.stationId ?: continue
            val features = getFeatures(station)
            featuresByStationId[stationId] = features.toMutableList()
            val feeds = arrayListOf<NewsFeed>()
            val startupFeeds = arrayListOf<NewsFeed>()
            val startupDeferredFeeds = arrayListOf<NewsFeed>()
            for (feature in features) {
                // New LiveData replace any from an earlier init, so observers must attach after
                // init to be reached by refreshes.
                feature.id?.let {
                    featureSortedNewsItemMap[it] = MutableLiveData()
                    featureNewsItemMap[it] = MutableLiveData()
                    featureFeedSortedNewsItemMap[it] = HashMap()
                    featureFeedNewsItemMap[it] = HashMap()
                }
                feature.feeds?.let { nf ->
                    nf.forEachIndexed { index, feedItem ->
                        val feedId = feedItem.id
                        // Per-feed LiveData exist only for feeds with an id, matching the check in
                        // createFeed.
                        if (feedId != null) {
                            feedSortedNewsItemMap[feedId] = MutableLiveData()
                            feedNewsItemMap[feedId] = MutableLiveData()
                        }
                        val feed =
                            createFeed(station, feature, feedItem)
                        // The index counts every entry of feature.feeds, so a feed that createFeed
                        // rejected still uses a startup slot: with numFeedsToLoadAtStartup 2,
                        // indices 0 and 1 load at startup and index 2 is deferred.
                        feed?.let { f ->
                            feeds.add(f)
                            // The first numFeedsToLoadAtStartup feeds of each feature load at
                            // startup, the later ones are deferred.
                            if (index >= feature.numFeedsToLoadAtStartup)
                                startupDeferredFeeds.add(f)
                            else
                                startupFeeds.add(f)
                        }
                    }
                }
            }
            // These replace any earlier lists for the station without stopping their feeds.
            feedsByStationId[stationId] = feeds
            startupFeedsByStationId[stationId] = startupFeeds
            startupDeferredFeedsByStationId[stationId] = startupDeferredFeeds
        }
    }

    fun startNewsSearch(
        stationId: String,
        featureId: String,
        query: String,
        callback: (List<NewsItem>?) -> Unit
    ): Startup.Station.Feed {
        val station = StartupFeedRepo.getStationWithId(stationId)
        val feature = station?.getFeatureById(featureId)
        val feed = Startup.Station.Feed()
        // The id comes from the current time in milliseconds, so two searches in the same
        // millisecond share an id and the later one replaces the earlier map entries.
        val feedId = "search_" + System.currentTimeMillis()
        feed.id = feedId
        feed.title = query
        // Every #QUERY# placeholder is replaced by the URL-encoded query. With no feature or
        // searchUrl the url stays null.
        feed.url = feature?.searchUrl?.replace("#QUERY#", URLEncoder.encode(query, "UTF-8"))
        // Registered before validation, so even a failed search can be found with getSearchFeed.
        feedSearchMap[feedId] = feed
        // Here the callback runs synchronously on the caller's thread, before the feed is
        // returned.
        if (station == null || feature == null) {
            callback(null)
            feed.failed = true
            return feed
        }
        val readableFeatureName = feature.title
        val readableFeedName = feed.title
        // A malformed url falls back to the raw string. If there is no url at all, the callback
        // gets null and the feed is marked failed.
        val urlString = try {
            UrlUtils.urlString(URL(feed.url))
        } catch (e: MalformedURLException) {
            AppLog.w(this, e, "Could not apply dynamic url parameters")
            // fall back to the unmodified url
            feed.url ?: run {
                callback(null)
                feed.failed = true
                return feed
            }
        }
        // No refresh interval is passed, unlike createFeed.
        val feedOptions =
            FeedRequest("$readableFeatureName : search $readableFeedName search NewsFeed", urlString)
        val feedSource = FeedRequestProvider(feedOptions)
        val feedConfig = FeedConfig(requestProvider = feedSource)
        val newsFeed =
            NewsFeed(station, feature, feed, feedConfig)
        // Created before launching so the write inside the loop finds an entry; search items never
        // reach the per-feature maps.
        feedNewsItemMap[feedId] = MutableLiveData()
        CoroutineScope(Dispatchers.Main).launch {
            // startFeedAsync gets the launched coroutine as its scope and starts fetching right
            // away.
            newsFeed.startFeedAsync(this).openSubscription().consumeEach { feedProperties ->
                feed.failed = feedProperties.success != true
                // On failure the raw items, possibly null, go to the callback; on success the
                // sorted list replaces them.
                var items = feedProperties.items
                if (feedProperties.success == true) {
                    AppLog.i(
                        this,
                        "$readableFeatureName : $readableFeedName NewsFeed refreshed successfully"
                    )
                    feedProperties.items?.let {
                        val newsItems = it.toList()
                        AppLog.d(newsItems, "num of items : ${newsItems.size}")
                        val tempNewsItemsSorted = newsItems.sortedByDescending { ni -> ni.item.sortKey }
                        feedNewsItemMap[feed.id]?.value = tempNewsItemsSorted.toMutableList()
                        items = tempNewsItemsSorted
                    }
                } else
                    feedProperties.error?.let { error ->
                        AppLog.e(
                            error,
                            error,
                            "Problem loading $readableFeatureName : search $readableFeedName NewsFeed"
                        )
                    } ?: AppLog.w(
                        this,
                        "Problem loading $readableFeatureName : search $readableFeedName NewsFeed"
                    )
                // Called once per emission, on the main thread.
                callback(items)
            }
        }
        // Returns before any result arrives; failed and the per-feed LiveData under feed.id update
        // later.
        return feed
    }

    fun startObservingNewsItemsForFeature(
        observer: Observer<List<NewsItem>>,
        featureId: String
    ) {
        // observeForever keeps the observer until stopObservingNewsItemsForFeature is called with
        // the same observer; an unknown featureId does nothing.
        featureNewsItemMap[featureId]?.observeForever(observer)
    }

    fun startObservingSortedNewsItemsForFeature(
        observer: Observer<List<NewsItem>>,
        featureId: String
    ) {
        featureSortedNewsItemMap[featureId]?.observeForever(observer)
    }

    fun startRSSFeedFromNotification(
        id: String,
        stationId: String,
        feedUrl: String,
        callback: (List<NewsItem>?) -> Unit
    ): Startup.Station.Feed {
        val station = StartupFeedRepo.getStationWithId(stationId)
        // A stand-alone feature whose id equals the feed id, which is the link getNewsPushFeature
        // relies on.
        val feature = Startup.Station.Feature()
        feature.id = id
        feature.title = "RSSNotificationFeature"
        val feed = Startup.Station.Feed()
        feed.id = id
        feed.title = "RSSNotificationFeed"
        feed.url = feedUrl
        // Registered before the station check, so a failed notification feed is still found by id.
        feedSearchMap[id] = feed
        if (station == null) {
            callback(null)
            feed.failed = true
            return feed
        }
        val url = feed.url
        // There is no MalformedURLException handling here, so a malformed feedUrl throws to the
        // caller after the feed is registered.
        val urlString = UrlUtils.urlString(URL(url))
        val feedOptions =
            FeedRequest("RSSNotification NewsFeed", urlString)
        val feedSource = FeedRequestProvider(feedOptions)
        val feedConfig = FeedConfig(requestProvider = feedSource)
        val newsFeed =
            NewsFeed(station, feature, feed, feedConfig)
        // A second notification with the same id replaces this LiveData.
        feedNewsItemMap[id] = MutableLiveData()
        CoroutineScope(Dispatchers.Main).launch {
            newsFeed.startFeedAsync(this).openSubscription().consumeEach { feedProperties ->
                feed.failed = feedProperties.success != true
                var items = feedProperties.items
                if (feedProperties.success == true) {
                    AppLog.i(
                        this,
                        "RSSNotification NewsFeed refreshed successfully"
                    )
                    feedProperties.items?.let {
                        val newsItems = it.toList()
                        AppLog.d(newsItems, "num of items : ${newsItems.size}")
                        val tempNewsItemsSorted = newsItems.sortedByDescending { ni -> ni.item.sortKey }
                        feedNewsItemMap[feed.id]?.value = tempNewsItemsSorted.toMutableList()
                        items = tempNewsItemsSorted
                    }
                } else
                    feedProperties.error?.let { error ->
                        AppLog.e(
                            error,
                            error,
                            "Problem loading RSSNotification NewsFeed"
                        )
                    } ?: AppLog.w(
                        this,
                        "Problem loading RSSNotification NewsFeed"
                    )
                // Called once per emission on the main thread, with the sorted items on success.
                callback(items)
            }
        }
        return feed
    }

    fun stopObservingNewsItemsForFeature(
        observer: Observer<List<NewsItem>>,
        featureId: String
    ) {
        // Removes only from the current LiveData for the feature; unknown ids do nothing.
        featureNewsItemMap[featureId]?.removeObserver(observer)
    }

    fun stopObservingSortedNewsItemsForFeature(
        observer: Observer<List<NewsItem>>,
        featureId: String
    ) {
        // Must get the same observer instance passed to startObservingSortedNewsItemsForFeature.
        featureSortedNewsItemMap[featureId]?.removeObserver(observer)
    }

}
