/*
 * Creates one SocialFeed for each SOCIAL feature of every station in the startup data, and keeps a
 * LiveData of each feature's latest posts, keyed by feature id. Each feed's subscription is
 * consumed on the main thread. Every successful result replaces that feature's posts, while
 * failures are logged and leave the old posts in place. Observers attach by feature id, and
 * clearDown stops the feeds and blanks the posts.
 */
package com.renvolia.templateapp.core.social

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.startup.Startup
import feedconfig.FeedConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.Logger
import request.FeedRequest
import request.FeedRequestProvider

/**
 * Holds the social feeds of every station's SOCIAL features and the latest posts of each feature.
 */
object SocialFeedRepo {

    /**
     * Maps a station id to its social feeds; stations without an id are left out.
     */
    private val feedsByStationId = HashMap<String, ArrayList<SocialFeed>>()
    /**
     * Maps a feature id to its posts; clearDown leaves the entries in place, so observers stay
     * attached.
     */
    private val featureSocialItemMap = HashMap<String, MutableLiveData<List<SocialItem>>>()

    fun init(startup: Startup) {
        startup.stations?.forEach { station ->
            val stationId = station.stationId ?: return@forEach
            // Features with no id or no feed url are dropped from the list.
            feedsByStationId[stationId] = ArrayList(station.getFeatureByType(Startup.FeatureType.SOCIAL).mapNotNull { createFeed(station, it) })
        }
    }

    /**
     * A feed for the feature's first feed, whose results replace the feature's posts. Null when
     * the feature has no id or no feed url.
     */
    fun createFeed(station: Startup.Station, feature: Startup.Station.Feature): SocialFeed? {
        val featureId = feature.id ?: return null
        val socialFeed = feature.feeds?.firstOrNull() ?: return null
        val url = socialFeed.url ?: return null
        val feed = SocialFeed(FeedConfig(FeedRequestProvider(FeedRequest("${station.name} : ${feature.title} SocialFeed", url))))
        // Shared per feature id, so two features with the same id, or a feed created again, update
        // the same LiveData.
        val liveData = featureSocialItemMap.getOrPut(featureId) { MutableLiveData() }
        CoroutineScope(Dispatchers.Main).launch {
            feed.openSubscription().consumeEach { result ->
                result.items?.let { liveData.value = it } ?: Logger.warn(this@SocialFeedRepo, "Problem loading ${feed.name}")
            }
        }
        return feed
    }

    fun getFeedsForStation(stationId: String): List<SocialFeed>? = feedsByStationId[stationId]

    /**
     * Returns an empty list for an unknown feature or one with no posts yet.
     */
    fun getSocialItemsForFeature(featureId: String): List<SocialItem> = featureSocialItemMap[featureId]?.value ?: emptyList()

    fun getSocialItemsLiveData(featureId: String): LiveData<List<SocialItem>>? = featureSocialItemMap[featureId]

    fun startObservingSocialItemsForFeature(observer: Observer<List<SocialItem>>, featureId: String) {
        // Does nothing until createFeed has made the feature's LiveData.
        featureSocialItemMap[featureId]?.observeForever(observer)
    }

    fun stopObservingSocialItemsForFeature(observer: Observer<List<SocialItem>>, featureId: String) {
        featureSocialItemMap[featureId]?.removeObserver(observer)
    }

    /** Stops every feed; feature observers get null. */
    fun clearDown() {
        feedsByStationId.values.forEach { feeds -> feeds.forEach { it.stopFeed() } }
        feedsByStationId.clear()
        // Uses setValue directly, so clearDown must be called on the main thread.
        featureSocialItemMap.values.forEach { it.value = null }
    }
}
