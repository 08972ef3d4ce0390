/*
 * Parses a podcast feed's XML with readFeedXml into ODItems. Each one carries its item's enclosure
 * url as the media url and the channel image as a fallback image.
 */
package com.renvolia.templateapp.core.od

import articles.Article
import articles.readFeedXml
import com.renvolia.framework.feed.FeedItem
import com.renvolia.templateapp.core.startup.Startup
import feedconfig.FeedConfig
import xg.HandlerResult
import xg.ProviderResponse

/**
 * A podcast feed (RSS with iTunes tags): each item with its enclosure becomes an ODItem.
 */
class ODFeed(station: Startup.Station, private val feature: Startup.Station.Feature, private val feed: Startup.Station.Feed,
             feedConfig: FeedConfig) : FeedItem<ODItem>(feedConfig) {

    override fun onParseData(providerResult: ProviderResponse, handlerResult: HandlerResult<List<ODItem>>): HandlerResult<List<ODItem>> {
        val xml = readFeedXml(providerResult.inputStream)
        // Prefers the channel's itunes:image href, then its url entry, and is null if neither
        // exists.
        val channelImageUrl = xml.channel["itunes:image@href"] ?: xml.channel["url"]
        // Items without an enclosure still appear, with a null media url.
        handlerResult.result = xml.items.map { ODItem(feature, feed, Article(it), it["enclosure@url"], channelImageUrl) }
        return handlerResult
    }
}
