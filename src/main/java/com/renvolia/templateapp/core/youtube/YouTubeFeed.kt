/*
 * Turns a fetched feed into YouTubeItem objects. onParseData reads the provider's input stream
 * with readFeedXml, wraps each parsed entry in an Article, tags it with the feed and feature given
 * to the constructor, and stores the list as the handler's result.
 */
package com.renvolia.templateapp.core.youtube

import articles.Article
import articles.readFeedXml
import com.renvolia.framework.feed.FeedItem
import com.renvolia.templateapp.core.startup.Startup
import feedconfig.FeedConfig
import xg.HandlerResult
import xg.ProviderResponse

/**
 * A YouTube channel or playlist feed (Atom): each entry becomes a YouTubeItem.
 */
class YouTubeFeed(station: Startup.Station, private val feature: Startup.Station.Feature, private val feed: Startup.Station.Feed,
                  feedConfig: FeedConfig) : FeedItem<YouTubeItem>(feedConfig) {

    override fun onParseData(providerResult: ProviderResponse, handlerResult: HandlerResult<List<YouTubeItem>>): HandlerResult<List<YouTubeItem>> {
        handlerResult.result = readFeedXml(providerResult.inputStream).items.map { YouTubeItem(Article(it), feed, feature) }
        return handlerResult
    }
}
