package com.renvolia.templateapp.core.news

import articles.Article
import com.renvolia.templateapp.core.startup.Startup

/**
 * One article of a news feed, with the feed and feature it came from.
 */
class NewsItem(val item: Article, val feed: Startup.Station.Feed, val feature: Startup.Station.Feature) {
    val id: String?
        get() = item.id
}
