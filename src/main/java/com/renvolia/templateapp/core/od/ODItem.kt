package com.renvolia.templateapp.core.od

import articles.Article
import com.renvolia.templateapp.core.startup.Startup

/**
 * One episode of a podcast feed: its RSS item, the enclosure's media url, and the feed and
 * feature it came from. The image falls back to the channel's image.
 */
class ODItem(val feature: Startup.Station.Feature, val feed: Startup.Station.Feed, val rssItem: Article,
             val mediaUrl: String?, channelImageUrl: String?) {
    val guid: String? = rssItem.id
    val title: String? = rssItem.title
    val description: String? = rssItem.description
    val imageUrl: String? = rssItem.imageUrl ?: channelImageUrl
    val publishDate: String? = rssItem.date
    val publishDateMs: Long = rssItem.sortKey
    val downloadTitle: String = title ?: ""
}
