package com.renvolia.templateapp.core.od

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import urls.UrlUtils
import com.renvolia.templateapp.core.startup.Startup
import feedkey.FeedKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.launch
import resources.BundledResources
import tracking.ItemTracker
import logging.Logger
import request.FeedRequest
import request.FeedRequestProvider
import feedconfig.FeedConfig
import java.net.MalformedURLException
import java.net.URL

/** ODFeedRepo - repo for on demand feeds and podcasts */
object ODFeedRepo {
    /** List of all feature values for registered stations */
    private val featuresByStationId: java.util.HashMap<String, MutableList<Startup.Station.Feature>> = hashMapOf()
    /** List of all feed values for registered stations */
    private val feedsByStationId: java.util.HashMap<String, ArrayList<ODFeed>> = hashMapOf()
    /** List of all startup feed values for registered stations */
    private val startupFeedsByStationId: java.util.HashMap<String, ArrayList<ODFeed>> = hashMapOf()
    /** List of all startup deferred feed values for registered stations */
    private val startupDeferredFeedsByStationId: java.util.HashMap<String, ArrayList<ODFeed>> = hashMapOf()
    /** cached list of all OD podcasts sorted by publish date */
    private var allPodcastsSorted: MutableList<ODItem> = mutableListOf()
    /** map of sorted OD podcast feeds */
    private val feedSortedPodcastMap: java.util.HashMap<String, MutableLiveData<List<ODItem>?>> = hashMapOf()
    /** map of sorted OD podcast features */
    private val featureSortedPodcastMap: java.util.HashMap<String, MutableLiveData<List<ODItem>?>> = hashMapOf()
    /** map of sorted OD podcast feeds per feature */
    private val featureFeedSortedPodcastMap: java.util.HashMap<String, HashMap<String, List<ODItem>>> = HashMap()
    /** map of OD podcast feeds */
    private val feedPodcastMap: java.util.HashMap<String, MutableLiveData<List<ODItem>?>> = hashMapOf()
    /** map of OD podcast features */
    private val featurePodcastMap: java.util.HashMap<String, MutableLiveData<List<ODItem>?>> = hashMapOf()
    /** map of OD podcast feeds per feature */
    private val featureFeedPodcastMap: java.util.HashMap<String, HashMap<String, List<ODItem>>> = HashMap()
    /** live data object storing the latest downloaded podcast item */
    private val latestPodcast = MutableLiveData<ODItem?>()
    /**
     * Gets an individual latest downloaded podcast item
     */
    fun getLatestPodcast() = latestPodcast.value
    /**
     * Start observing the latest downloaded podcast item
     * @param observer - observer to be notified on new item downloaded
     */
    fun startObservingLatestPodcast(observer: Observer<ODItem?>) = latestPodcast.observeForever(observer)
    /**
     * Stop observing the latest downloaded podcast item
     * @param observer - observer to be un-registered
     */
    fun stopObservingLatestPodcast(observer: Observer<ODItem?>) = latestPodcast.removeObserver(observer)
    /**
     * Generate lists of podcasts broken down by features and feeds
     * @param featureId - the station feature id
     * @param feedId - the station feed id
     * @param items - to add to lists
     */
    @Synchronized
    private fun generateFeaturePodcastMap(featureId: String, feedId: String, items: List<ODItem>) {
        // The LiveData is only posted if init registered this feed id. postValue delivers on the
        // main thread later, so readers of the LiveData may briefly still see the previous list.
        feedPodcastMap[feedId]?.postValue(items.toMutableList())
        // This keeps the latest list per feed, so a refresh of one feed replaces only that feed's
        // share of the feature.
        val feedMap = featureFeedPodcastMap.getOrPut(featureId) { HashMap() }
        feedMap[feedId] = items
        val finalList = mutableListOf<ODItem>().apply {
            // This rebuilds the feature list from every stored feed list. Order follows HashMap
            // iteration, not publish date.
            featureFeedPodcastMap[featureId]?.forEach { addAll(it.value) }
        }
        // setValue requires the main thread. The caller runs on Dispatchers.Main. If the feature
        // was never registered, a new LiveData is created, and only observers added after this
        // point are attached to it.
        featurePodcastMap[featureId]?.apply { value = finalList } ?: run { featurePodcastMap[featureId] = MutableLiveData(finalList) }
    }
    /**
     * Generate sorted lists of podcasts broken down by features and feeds
     * @param featureId - the station feature id
     * @param feedId - the station feed id
     * @param items - to add to lists
     */
    @Synchronized
    private fun generateFeatureSortedPodcastMap(featureId: String, feedId: String, items: List<ODItem>) {
        // Newest first. For example, publishDateMs 100, 300, 200 become 300, 200, 100.
        val sortedList = items.sortedByDescending { it.publishDateMs }
        feedSortedPodcastMap[feedId]?.value = sortedList.toMutableList()
        // The same sorted list is stored per feature and feed, and hasOdItemsFor reads it.
        featureFeedSortedPodcastMap.getOrPut(featureId) { HashMap() }[feedId] = sortedList
        // Joining several sorted feed lists does not give a sorted result, so the merged list is
        // sorted again.
        val finalList = mutableListOf<ODItem>().apply { featureFeedSortedPodcastMap[featureId]?.forEach { addAll(it.value) } }.sortedByDescending { it.publishDateMs }
        featureSortedPodcastMap[featureId]?.apply { value = finalList } ?: run { featureSortedPodcastMap[featureId] = MutableLiveData(finalList) }
        // This reads the values the feed LiveData currently hold, this feed's new list included.
        allPodcastsSorted = feedSortedPodcastMap.flatMap { it.value.value ?: emptyList() }.sortedByDescending { it.publishDateMs }.toMutableList()
        // The first item is the newest. An empty result leaves the latest podcast unchanged.
        if (allPodcastsSorted.isNotEmpty()) latestPodcast.postValue(allPodcastsSorted.first())
    }
    /**
     * Start observing the full list of OD podcasts
     * @param observer - observer to be notified on new items downloaded
     * @param featureId - id of feature for notification
     */
    fun startObservingODForFeature(observer: Observer<List<ODItem>?>, featureId: String) {
        // Nothing is attached if the feature id has no LiveData, for example before init or after
        // an unregistered feature id is passed.
        featurePodcastMap[featureId]?.observeForever(observer)
    }
    /**
     * Stop observing the full list of OD podcasts
     * @param observer - observer to be un-registered
     * @param featureId - id of feature for stopped notification
     */
    fun stopObservingODForFeature(observer: Observer<List<ODItem>?>, featureId: String) {
        // This has no effect if the feature id has no LiveData.
        featurePodcastMap[featureId]?.removeObserver(observer)
    }
    /**
     * Start observing the full list of OD podcasts that has been sorted by publish date
     * @param observer - observer to be notified on new items downloaded
     * @param featureId - id of feature for notification
     */
    fun startObservingSortedODForFeature(observer: Observer<List<ODItem>?>, featureId: String) {
        // Nothing is attached if the feature id has no LiveData.
        featureSortedPodcastMap[featureId]?.observeForever(observer)
    }
    /**
     * Stop observing the full list of OD podcasts that has been sorted by publish date
     * @param observer - observer to be un-registered
     * @param featureId - id of feature for stopped notification
     */
    fun stopObservingSortedODForFeature(observer: Observer<List<ODItem>?>, featureId: String) {
        // This has no effect if the feature id has no LiveData.
        featureSortedPodcastMap[featureId]?.removeObserver(observer)
    }
    /**
     * Init all on demand feeds based on feature registrations.
     * Save a list of features and feeds and create ODFeed instances for each feed for reference.
     */
    fun init(startup: Startup) {
        Logger.debug(this, "init")
        // A null or empty station list registers nothing. Stations with a null stationId are
        // skipped.
        startup.stations?.takeIf { it.isNotEmpty() }?.forEach { station ->
            station.stationId?.let { stationId ->
                // filter for on demand features only
                val features = getFeatures(station)
                // Only ON_DEMAND features are stored. A station with none still gets an empty
                // entry.
                featuresByStationId[stationId] = features.toMutableList()

                val feeds = ArrayList<ODFeed>()
                val startupFeeds = ArrayList<ODFeed>()
                val startupDeferredFeeds = ArrayList<ODFeed>()

                // Calling init again replaces the LiveData instances, and observers on the old
                // ones stop receiving updates.
                features.forEach { feature ->
                    feature.id?.let {
                        featureSortedPodcastMap[it] = MutableLiveData()
                        featurePodcastMap[it] = MutableLiveData()
                        featureFeedSortedPodcastMap[it] = HashMap()
                        featureFeedPodcastMap[it] = HashMap()
                    }

                    feature.feeds?.forEachIndexed { index, feed ->
                        feed.id?.let {
                            feedSortedPodcastMap[it] = MutableLiveData()
                            feedPodcastMap[it] = MutableLiveData()
                        }
                        // Create ODFeed for each feed item, reference and init
                        createFeed(station, feature, feed)?.let { f ->
                            feeds += f

                            // The first numFeedsToLoadAtStartup feeds of the feature load at startup, the rest are deferred
                            if (index < feature.numFeedsToLoadAtStartup) {
                                startupFeeds += f
                            } else {
                                startupDeferredFeeds += f
                            }
                        }
                    }
                }

                feedsByStationId[stationId] = feeds
                startupFeedsByStationId[stationId] = startupFeeds
                startupDeferredFeedsByStationId[stationId] = startupDeferredFeeds
            }
        }
    }
    /** Gets the on demand features of a station */
    private fun getFeatures(station: Startup.Station): List<Startup.Station.Feature> = station.features?.filter { it.type == Startup.FeatureType.ON_DEMAND } ?: mutableListOf()
    /**
     * createFeed - creates a new od feed
     * @param station - station to create feed from
     * @param feature - feature to create feed from
     * @param feed - to create feed from
     */
    fun createFeed(station: Startup.Station, feature: Startup.Station.Feature, feed: Startup.Station.Feed): ODFeed? {
        // Without a station, feature and feed id, no ODFeed is created and no subscription is
        // started.
        val stationId = station.stationId ?: return null
        val featureId = feature.id ?: return null
        val feedId = feed.id ?: return null
        val featureTitle = feature.title
        val feedTitle = feed.title

        // If the URL is malformed, the raw string is used unchanged. A null url returns null.
        val feedUrl = feed.url?.let {
            try {
                UrlUtils.urlString(URL(it))
            } catch (e: MalformedURLException) {
                Logger.error(this, e, "Could not apply dynamic url parameters")
                return@let it
            }
        } ?: return null

        val feedKey = FeedKey(stationId, featureId, feedId)
        // A null limit becomes -1.
        val feedRequest = FeedRequest("$featureTitle : $feedTitle ODFeed", feedUrl, feedKey.refreshInterval ?: -1)
        val requestProvider = FeedRequestProvider(feedRequest)
        // The bundled resource is null when no descriptor matches the feed file name.
        val bundledResource = BundledResources.getBundledResourceDescriptors()?.get(feedKey.fileName)
        val feedConfig = FeedConfig(requestProvider = requestProvider, bundledResource = bundledResource)
        val odFeed = ODFeed(station, feature, feed, feedConfig)

        // This is a new scope per feed that this object never cancels. Dispatchers.Main makes the
        // setValue calls in the generate methods legal.
        CoroutineScope(Dispatchers.Main).launch {
            odFeed.openSubscription().consume {
                for (result in this) {
                    // A null isSuccess counts as a failure. The flag is overwritten by every
                    // result.
                    feed.failed = result.isSuccess != true
                    if (result.isSuccess == true) {
                        Logger.info(this@launch, "$featureTitle : $feedTitle ODFeed refreshed successfully")
                        // Null items leave the stored lists for this feed untouched.
                        result.items?.toList()?.let { items ->
                            Logger.debug(items, "num of items : ${items.size}")
                            items.forEach {
                                ItemTracker.track(it)
                            }
                            // Save the list of on demand items
                            generateFeaturePodcastMap(featureId, feedId, items)
                            // Both generate methods are synchronized on this object, so updates
                            // from several feeds do not interleave.
                            generateFeatureSortedPodcastMap(featureId, feedId, items)
                        }
                    } else {
                        result.exception?.let { e ->
                            Logger.error(e, e, "Problem loading $featureTitle : $feedTitle ODFeed")
                        } ?: run {
                            Logger.warn(this@launch, "Problem loading $featureTitle : $feedTitle ODFeed")
                        }
                    }
                }
            }
        }
        return odFeed
    }
    /**
     * Gets list of on demand features for a station
     * @param stationId - stationId of station to get on demand features for
     */
    fun getFeaturesForStation(stationId: String): List<Startup.Station.Feature>? = featuresByStationId[stationId]
    /**
     * Gets list of on demand feeds for a station
     * @param stationId - stationId of station to get on demand feeds for
     */
    fun getFeedsForStation(stationId: String): List<ODFeed>? = feedsByStationId[stationId]
    /**
     * Gets startup list of on demand feeds for a station
     * @param stationId - stationId of station to get on demand feeds for
     */
    fun getStartupFeedsForStation(stationId: String): List<ODFeed>? = startupFeedsByStationId[stationId]
    /**
     * Gets startup deferred list of on demand feeds for a station
     * @param stationId - stationId of station to get on demand feeds for
     */
    fun getStartupDeferredFeedsForStation(stationId: String): List<ODFeed>? = startupDeferredFeedsByStationId[stationId]
    /**
     * Gets list of on demand podcasts for a station
     * @param stationId - stationId of station to get on demand podcasts for
     */
    fun getODItemsForStation(stationId: String): List<ODItem> = mutableListOf<ODItem>().apply {
        // The result is unsorted. Features with a null id are skipped.
        featuresByStationId[stationId]?.forEach { feature ->
            feature.id?.let { featureId ->
                featureFeedPodcastMap[featureId]?.forEach { feed ->
                    addAll(feed.value)
                }
            }
        }
    }
    /**
     * Gets list of all on demand podcasts for a feature
     * @param featureId - id of feature to get on demand podcasts for
     */
    fun getODItemsForFeature(featureId: String) = featurePodcastMap[featureId]?.value ?: listOf()
    /**
     * Gets list of on demand podcasts for a feed
     * @param feedId - id of feed to get on demand podcasts for
     */
    fun getODItemsForFeed(feedId: String) = feedPodcastMap[feedId]
    /**
     * Gets list of sorted on demand podcasts for a feature
     * @param featureId - id of feature to get sorted on demand podcasts for
     */
    fun getSortedODItemsForFeature(featureId: String) = featureSortedPodcastMap[featureId]?.value ?: listOf()
    /**
     * Gets the list of all cached podcasts
     */
    fun getODItems(): List<ODItem> = mutableListOf<ODItem>().apply {
        // Only feeds whose LiveData already holds a list contribute.
        feedPodcastMap.filter {
            it.value.value != null
        }.forEach {
            addAll(it.value.value!!)
        }
    }
    /**
     * Gets list of on demand podcasts for a feed of a feature
     * @param featureId - id of feature to get on demand podcasts for
     * @param feedId - id of feed to get on demand podcasts for
     */
    fun getODItemsForId(featureId: String, feedId: String) = featureFeedPodcastMap[featureId]?.get(feedId)
    /**
     * hasOdItemsFor - does the feature specified contain any on demand items?
     * @param featureId - id of feature to get on demand podcasts for
     * @return boolean true if there are items to show, otherwise false
     */
    fun hasOdItemsFor(featureId: String) = featureFeedSortedPodcastMap[featureId]?.any {
        // This reads the sorted per-feature map, so it is false until a feed of the feature has
        // loaded.
        it.value.isNotEmpty()
    } ?: false
    /**
     * clearDown - destroy od feeds and clear all data
     */
    fun clearDown() {
        // The lists are cleared in place. The station keys remain, so the getters return empty
        // lists instead of null.
        featuresByStationId.values.forEach {
            it.clear()
        }
        feedsByStationId.values.forEach {
            // Startup and deferred lists hold the same ODFeed instances as this list, so stopFeed
            // runs more than once for each feed.
            it.forEach { feed ->
                feed.stopFeed()
            }
            it.clear()
        }
        startupFeedsByStationId.values.forEach {
            it.forEach { feed ->
                feed.stopFeed()
            }
            it.clear()
        }
        startupDeferredFeedsByStationId.values.forEach {
            it.forEach { feed ->
                feed.stopFeed()
            }
            it.clear()
        }
        // Clearing the values view removes every entry from the map. Later feed results post
        // nothing until init registers the feeds again.
        feedPodcastMap.values.clear()
        featureFeedPodcastMap.values.forEach {
            it.values.clear()
        }
        // The entries are kept and null is posted, so feature observers are told the data is gone.
        featurePodcastMap.values.forEach { it.postValue(null) }
        feedSortedPodcastMap.values.clear()
        featureFeedSortedPodcastMap.values.forEach {
            it.values.clear()
        }
        // The entries are kept and null is posted, so sorted feature observers are told the data
        // is gone.
        featureSortedPodcastMap.values.forEach { it.postValue(null) }
        latestPodcast.postValue(null)
        allPodcastsSorted.clear()
    }
}
