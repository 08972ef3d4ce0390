package com.renvolia.templateapp.core.od

import app.playback.PlaybackController
import articles.Article
import com.renvolia.templateapp.core.startup.Startup
import downloads.DownloadService
import player.PlayerService
import service.ServiceSource

/**
 * One episode of a podcast feed: its RSS item, the enclosure's media url, and the feed and
 * feature it came from. The image falls back to the channel's image.
 */
class ODItem(val feature: Startup.Station.Feature, val feed: Startup.Station.Feed, val rssItem: Article,
             override val mediaUrl: String?, channelImageUrl: String?) : PlayerService, DownloadService {
    val guid: String? = rssItem.id
    val publishDate: String? = rssItem.date
    val publishDateMs: Long = rssItem.sortKey
    override val downloadTitle: String = rssItem.title ?: ""
    override val id: String? = guid
    override val title: String? = rssItem.title
    override val description: String? = rssItem.description
    override val imageUrl: String? = rssItem.imageUrl ?: channelImageUrl

    override val sourceForService: ServiceSource
        get() = ServiceSource.Item(PlaybackController.createPlayerMedia(mediaUrl))
}
