/*
 * Holds YouTube feeds built from startup configuration and the items each feed delivers, keyed by
 * station, feature and feed id. init keeps each station's YOUTUBE features, creates empty LiveData
 * holders for each feature and feed, then builds a YouTubeFeed through createFeed for every feed
 * with a URL, splitting the feeds into startup and deferred lists. Each feed's refresh
 * subscription is consumed on the main dispatcher. Successful results pass through two generators
 * that store the raw and date-sorted items per feed, per feature and feed, and merged per feature.
 * Callers read those maps or observe the feature LiveData, and clearDown stops the feeds and
 * empties the state.
 */
package com.renvolia.templateapp.core.youtube

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.renvolia.templateapp.core.startup.Startup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

import feedkey.FeedKey

import logging.logD
import logging.logE
import logging.logI

import request.FeedRequestProvider
import request.FeedRequest

import feedconfig.FeedConfig

import resources.BundledResources

/**
 * Repository for [YouTubeFeed]'s
 */
@Suppress("UNUSED_PARAMETER", "UNUSED")
object YouTubeFeedRepo {

    /**
     * Per-feed LiveData of items in the order the feed returned them; an entry exists only once
     * init has registered the feed id, and the generator posts to it without ever creating it.
     */
    private val feedYouTubeItemMap = HashMap<String, MutableLiveData<List<YouTubeItem>>>()
    private val featureYouTubeItemMap = HashMap<String, MutableLiveData<List<YouTubeItem>>>()
    /**
     * Feature id to feed id to that feed's latest items; the merged per-feature list is rebuilt
     * from this map on every refresh.
     */
    private val featureFeedYouTubeItemMap = HashMap<String, HashMap<String, List<YouTubeItem>>>()
    /**
     * Per-feed items sorted newest first, posted by generateFeatureSortedYouTubeItemsMap.
     */
    private val feedSortedYouTubeItemMap = HashMap<String, MutableLiveData<List<YouTubeItem>>>()
    private val featureSortedYouTubeItemMap = HashMap<String, MutableLiveData<List<YouTubeItem>>>()
    private val featureFeedSortedYouTubeItemMap = HashMap<String, HashMap<String, List<YouTubeItem>>>()
    /**
     * All feeds created for a station, in feature then feed order; the startup and deferred lists
     * below split the same instances between them.
     */
    private val feedsByStationId = HashMap<String, ArrayList<YouTubeFeed>>()
    private var featuresByStationId = HashMap<String, MutableList<Startup.Station.Feature>>()
    private val startupFeedsByStationId = HashMap<String, ArrayList<YouTubeFeed>>()
    private val startupDeferredFeedsByStationId = HashMap<String, ArrayList<YouTubeFeed>>()

    /**
     * Clears down all of the [YouTubeFeed]'s etc
     */
    fun clearDown() {
        // Lists are emptied in place, so station keys remain and the getters return empty lists
        // rather than null afterwards.
        featuresByStationId.forEach { (_, features) ->
            features.clear()
        }
        feedsByStationId.forEach { (_, feeds) ->
            feeds.forEach {
                // The same feed instance also sits in the startup or deferred list, so each feed
                // receives stopFeed twice, once here and once in a later pass.
                it.stopFeed()
            }
            feeds.clear()
        }
        startupFeedsByStationId.forEach { (_, feeds) ->
            feeds.forEach {
                it.stopFeed()
            }
            feeds.clear()
        }
        startupDeferredFeedsByStationId.forEach { (_, feeds) ->
            feeds.forEach {
                it.stopFeed()
            }
            feeds.clear()
        }
        // Clearing the values view removes every entry, so the per-feed holders exist again only
        // after init recreates them.
        feedYouTubeItemMap.values.clear()
        featureFeedYouTubeItemMap.clear()
        featureYouTubeItemMap.clear()
        feedSortedYouTubeItemMap.clear()
        featureFeedSortedYouTubeItemMap.clear()
        featureSortedYouTubeItemMap.clear()
    }

    /**
     * Create a [YouTubeFeed] for the [feed] [Startup.Station.Feed] with [feature] [Startup.Station.Feature] in [station] [Startup.Station]
     */
    fun createFeed(station: Startup.Station, feature: Startup.Station.Feature, feed: Startup.Station.Feed): YouTubeFeed? {
        val stationId = station.stationId
        val featureId = feature.id
        val feedId = feed.id
        // Without all three ids no feed is built, since the key and the map entries depend on
        // them.
        if (featureId == null || feedId == null || stationId == null) return null
        val featureTitle = feature.title
        val feedTitle = feed.title
        // A feature titled "Videos" with a feed titled "Latest" gives "Videos : Latest
        // YouTubeFeed"; a null title is interpolated as "null".
        val feedLabel = "$featureTitle : $feedTitle YouTubeFeed"
        val feedUrl = feed.url
        if (feedUrl != null) {
            val feedKey = FeedKey(stationId, featureId, feedId)
            // The refresh interval comes from the FeedKey built from the three ids, falling back
            // to -1 when the key has none.
            val feedRequest = FeedRequest(
                feedLabel,
                feedUrl,
                feedKey.refreshInterval ?: -1
            )
            // The bundled resource is looked up by the key's file name and is null when no
            // descriptor matches or none are available.
            val youTubeFeed = YouTubeFeed(
                station,
                feature,
                feed,
                FeedConfig(
                    requestProvider = FeedRequestProvider(
                        feedRequest
                    ),
                    bundledResource = BundledResources.getBundledResourceDescriptors()?.get(
                        feedKey.fileName
                    )
                )
            )
            // Collect every feed refresh and update the item maps
            CoroutineScope(Dispatchers.Main).launch {
                // Collection runs on Dispatchers.Main for as long as the subscription stays open,
                // so the generators' setValue calls happen on the main thread.
                youTubeFeed.openSubscription().consumeEach { fr ->
                    if (fr.isSuccess == true) {
                        logI(
                            msg = "$featureTitle : $feedTitle YouTubeFeed refreshed successfully"
                        )
                        // A successful refresh with null items changes nothing, while an empty
                        // list still overwrites the feed's previous items.
                        fr.items?.toList()?.let { items ->
                            items.logD(
                                msg = "num of items : ${items.size}"
                            )
                            // The unsorted and sorted maps are both updated from the same
                            // snapshot, each call under the object's lock.
                            generateFeatureYouTubeItemsMap(
                                featureId = featureId,
                                feedId = feedId,
                                items = items
                            )
                            generateFeatureSortedYouTubeItemsMap(
                                featureId = featureId,
                                feedId = feedId,
                                items = items
                            )
                        }
                    } else {
                        // Logs with the throwable when one is given, otherwise a plain message.
                        fr.error?.let { e ->
                            e.logE(
                                e = e,
                                msg = "Problem loading $featureTitle : $feedTitle YouTubeFeed"
                            )
                        } ?: kotlin.run {
                            logE(
                                msg = "Problem loading $featureTitle : $feedTitle YouTubeFeed"
                            )
                        }
                    }
                }
            }
            // The feed is returned at once; refresh results arrive later through the launched
            // collection.
            return youTubeFeed
        }
        return null
    }

    /**
     * Returns the list of [Startup.Station.Feature]'s for [stationId]
     */
    fun getFeaturesForStation(
        stationId: String
    ): List<Startup.Station.Feature>? =
        featuresByStationId[stationId]

    /**
     * Returns the list of [YouTubeFeed]'s for [stationId]
     */
    fun getFeedsForStation(
        stationId: String
    ): List<YouTubeFeed>? =
        feedsByStationId[stationId]

    /**
     * Starts observing [MutableLiveData] of sorted [YouTubeItem]'s for [featureId]
     */
    fun startObservingSortedYouTubeItemsForFeature(
        observer: Observer<List<YouTubeItem>>,
        featureId: String
    ) {
        // Does nothing when the feature has no holder; observeForever keeps the observer attached
        // until the matching stop call with the same instance.
        featureSortedYouTubeItemMap[featureId]?.observeForever(observer)
    }

    /**
     * Starts observing [MutableLiveData] of [YouTubeItem]'s for [featureId]
     */
    fun startObservingYouTubeItemsForFeature(
        observer: Observer<List<YouTubeItem>>,
        featureId: String
    ) {
        featureYouTubeItemMap[featureId]?.observeForever(observer)
    }

    /**
     * Stops observing [MutableLiveData] of sorted [YouTubeItem]'s for [featureId]
     */
    fun stopObservingSortedYouTubeItemsForFeature(
        observer: Observer<List<YouTubeItem>>,
        featureId: String
    ) {
        featureSortedYouTubeItemMap[featureId]?.removeObserver(observer)
    }

    /**
     * Stops observing [MutableLiveData] of [YouTubeItem]'s for [featureId]
     */
    fun stopObservingYouTubeItemsForFeature(
        observer: Observer<List<YouTubeItem>>,
        featureId: String
    ) {
        featureYouTubeItemMap[featureId]?.removeObserver(observer)
    }

    /**
     * Returns the [List] of sorted [YouTubeItem]'s for [featureId]
     */
    fun getSortedYouTubeItemsForFeature(
        featureId: String,
    ): List<YouTubeItem> =
        featureSortedYouTubeItemMap[featureId]?.value ?: emptyList()

    /**
     * Returns the [List] of [YouTubeFeed]'s deferred until after startup for [stationId]
     */
    fun getStartupDeferredFeedsForStation(stationId: String): List<YouTubeFeed>? =
        startupDeferredFeedsByStationId[stationId]

    /**
     * Returns the [List] of [YouTubeFeed]'s during startup for [stationId]
     */
    fun getStartupFeedsForStation(stationId: String): List<YouTubeFeed>? =
        startupFeedsByStationId[stationId]

    /**
     * Returns a [YouTubeItem] for [id] and [feedId]
     */
    fun getYouTubeItemFor(
        feedId: String?,
        id: String?
    ): YouTubeItem? = feedYouTubeItemMap[feedId]?.value?.toList()?.firstOrNull {
        // Matches on the wrapped item's id, so a null id on either side finds nothing; the list
        // searched is the last value posted for the feed.
        it.item.id?.equals(id) == true
    }

    /**
     * Returns a [List] of all [YouTubeItem]s
     */
    fun getYouTubeItems(): List<YouTubeItem> {
        val items = ArrayList<YouTubeItem>()
        // Concatenates every feed's current value in HashMap order, so the result has no fixed
        // feed order; feeds not yet refreshed add nothing.
        feedYouTubeItemMap.forEach { (_, youTubeItems) ->
            items += youTubeItems.value ?: emptyList()
        }
        return items
    }

    /**
     * Returns a [MutableLiveData] of [YouTubeItem]'s for [feedId]
     */
    fun getYouTubeItemsFor(
        feedId: String
    ): MutableLiveData<List<YouTubeItem>>? = feedYouTubeItemMap[feedId]

    /**
     * Returns the [List] of [YouTubeItem]'s for [feedId] in [featureId]
     */
    fun getYouTubeItemsFor(
        featureId: String,
        feedId: String
    ): List<YouTubeItem>? = featureFeedYouTubeItemMap[featureId]?.get(feedId)

    /**
     * Returns the [List] of [YouTubeItem]'s for [featureId]
     */
    fun getYouTubeItemsForFeature(
        featureId: String
    ): List<YouTubeItem> =
        featureYouTubeItemMap[featureId]?.value ?: emptyList()

    /**
     * Returns a [List] of [YouTubeItem]'s for [stationId]
     */
    fun getYouTubeItemsForStation(
        stationId: String
    ): List<YouTubeItem> {
        val items = ArrayList<YouTubeItem>()
        // Only features stored by init for the station are visited, and a feed contributes only
        // after it has refreshed at least once.
        featuresByStationId[stationId]?.forEach { feature ->
            featureFeedYouTubeItemMap[feature.id]?.toList()?.forEach {
                items.addAll(it.second)
            }
        }
        return items
    }

    /**
     * Returns whether the feature with [featureId] has YouTubeItem's or not
     */
    fun hasYouTubeItemsFor(
        featureId: String
    ): Boolean {
        // True as soon as any feed of the feature holds at least one item; an unknown feature
        // returns false.
        featureFeedYouTubeItemMap[featureId]?.forEach { (_, u) ->
            if (u.isNotEmpty()) return true
        }
        return false
    }

    /**
     * Initialises the repo with provided [startup]
     */
    fun init(startup: Startup) {

        logD(
            msg = "init"
        )

        val stations = startup.stations
        // A null or empty station list leaves existing state untouched.
        if (stations.isNullOrEmpty()) return

        stations.forEach { station ->

            val stationId = station.stationId ?: return@forEach
            // Stations without an id are skipped; getFeatures keeps only YOUTUBE features.
            val features = getFeatures(
                station = station
            )

            // Stored as a new ArrayList so the repo owns a mutable list it can clear.
            featuresByStationId[stationId] = ArrayList(features)

            val feeds = ArrayList<YouTubeFeed>()
            val startupFeeds = ArrayList<YouTubeFeed>()
            val startupDeferredFeeds = ArrayList<YouTubeFeed>()

            // Holders are created before createFeed starts the refresh collection, so the first
            // result finds a per-feed LiveData to post to. Re-running init replaces these holders,
            // and observers on the old instances get no further updates.
            features.forEach { feature ->
                feature.id?.let { id ->
                    featureYouTubeItemMap[id] = MutableLiveData()
                    featureSortedYouTubeItemMap[id] = MutableLiveData()
                    featureFeedYouTubeItemMap[id] = HashMap()
                }
                feature.feeds?.let { fs ->
                    fs.forEachIndexed { index, feed ->
                        feed.id?.let { id ->
                            feedYouTubeItemMap[id] = MutableLiveData()
                            feedSortedYouTubeItemMap[id] = MutableLiveData()
                        }
                        createFeed(
                            station = station,
                            feature = feature,
                            feed = feed
                        )?.let {
                            feeds.add(
                                element = it
                            )
                            // The first numFeedsToLoadAtStartup feeds of each feature load at startup.
                            if (index < feature.numFeedsToLoadAtStartup) {
                                // index counts every feed of the feature, including ones
                                // createFeed skipped: with numFeedsToLoadAtStartup 2 and feeds [no
                                // url, A, B], only A loads at startup and B is deferred.
                                startupFeeds.add(
                                    element = it
                                )
                            } else {
                                startupDeferredFeeds.add(
                                    element = it
                                )
                            }
                        }
                    }
                }
            }

            // Assigned per station, replacing any lists from an earlier init for the same id.
            feedsByStationId[stationId] = feeds
            startupFeedsByStationId[stationId] = startupFeeds
            startupDeferredFeedsByStationId[stationId] = startupDeferredFeeds

        }

    }

    /**
     * Generate a map of sorted [YouTubeItem]'s
     */
    @Synchronized
    private fun generateFeatureSortedYouTubeItemsMap(
        featureId: String,
        feedId: String,
        items: List<YouTubeItem>
    ) {
        // Newest first by item date: dates 1 and 5 from this feed become [5, 1].
        val sortedItems = items.sortedByDescending { it.item.date }
        val featureSortedYouTubeItems = ArrayList<YouTubeItem>()
        // update by feed
        feedSortedYouTubeItemMap[feedId]?.postValue(
            sortedItems.toMutableList()
        )
        // update by feature feed
        (featureFeedSortedYouTubeItemMap[featureId]?.apply {
            // Replaces only this feed's slot, leaving the feature's other feeds as last received;
            // the fallback creates the inner map when init did not.
            this[feedId] = sortedItems
        } ?: kotlin.run {
            featureFeedSortedYouTubeItemMap[featureId] = hashMapOf(
                feedId to sortedItems
            )
        }).also {
            // Concatenates every feed's sorted list for the feature, then the whole list is sorted
            // again below: feed A [5, 1] and feed B [3] give [5, 3, 1].
            featureFeedSortedYouTubeItemMap[featureId]?.forEach { (_, ytItems) ->
                featureSortedYouTubeItems += ytItems
            }
        }
        // update by feature
        (featureSortedYouTubeItemMap[featureId]?.apply {
            // setValue notifies observers synchronously, unlike the postValue used for the
            // per-feed holder above.
            setValue(
                featureSortedYouTubeItems.sortedByDescending { it.item.date }
            )
        } ?: kotlin.run {
            featureSortedYouTubeItemMap[featureId] = MutableLiveData(
                featureSortedYouTubeItems.sortedByDescending { it.item.date }
            )
        })
    }

    /**
     * Generate a map of [YouTubeItem]'s
     */
    @Synchronized
    private fun generateFeatureYouTubeItemsMap(
        featureId: String,
        feedId: String,
        items: List<YouTubeItem>
    ) {
        val featureYouTubeItems = ArrayList<YouTubeItem>()
        // update by feed
        feedYouTubeItemMap[feedId]?.postValue(
            items.toMutableList()
        )
        // update by feature feed
        (featureFeedYouTubeItemMap[featureId]?.apply {
            this[feedId] = items
        } ?: kotlin.run {
            featureFeedYouTubeItemMap[featureId] = hashMapOf(
                feedId to items
            )
        }).also {
            // Feeds are concatenated in HashMap iteration order without sorting, so the merged
            // list groups items by feed in no fixed feed order.
            featureFeedYouTubeItemMap[featureId]?.forEach { (_, ytItems) ->
                featureYouTubeItems += ytItems
            }
        }
        // update by feature
        (featureYouTubeItemMap[featureId]?.apply {
            setValue(
                featureYouTubeItems
            )
        } ?: kotlin.run {
            // A holder created here exists only from this refresh on; startObserving calls made
            // before it were ignored.
            featureYouTubeItemMap[featureId] = MutableLiveData(
                featureYouTubeItems
            )
        })
    }

    /**
     * Returns a list of the [YouTubeFeed] type features for a [station]
     */
    private fun getFeatures(station: Startup.Station): List<Startup.Station.Feature> {
        // Keeps features whose type is YOUTUBE in their original order; a null feature list yields
        // an empty result.
        val features = station.features
        val youTubeFeatures = ArrayList<Startup.Station.Feature>()
        features?.let { list ->
            list.forEach { feature ->
                if (feature.type == Startup.FeatureType.YOUTUBE) {
                    youTubeFeatures.add(
                        element = feature
                    )
                }
            }
        }
        return youTubeFeatures
    }

}
