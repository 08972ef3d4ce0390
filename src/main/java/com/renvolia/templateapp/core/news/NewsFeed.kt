/*
 * Parses a station's news feed XML with readFeedXml and wraps each item as a NewsItem tagged with
 * the feed and feature it came from.
 */
package com.renvolia.templateapp.core.news

import articles.Article
import articles.readFeedXml
import com.renvolia.framework.feed.FeedItem
import com.renvolia.templateapp.core.startup.Startup
import feedconfig.FeedConfig
import xg.HandlerResult
import xg.ProviderResponse

/**
 * A station's RSS or Atom news feed: each item or entry becomes a NewsItem.
 */
class NewsFeed(station: Startup.Station, private val feature: Startup.Station.Feature, private val feed: Startup.Station.Feed,
               feedConfig: FeedConfig) : FeedItem<NewsItem>(feedConfig) {

    override fun onParseData(providerResult: ProviderResponse, handlerResult: HandlerResult<List<NewsItem>>): HandlerResult<List<NewsItem>> {
        // A feed with no items gives an empty list, not null.
        handlerResult.result = readFeedXml(providerResult.inputStream).items.map { NewsItem(Article(it), feed, feature) }
        return handlerResult
    }
}
