package com.renvolia.templateapp.core.styles

import com.renvolia.framework.feed.JsonFeed
import config.AppConfig
import feedconfig.FeedConfig
import kotlinx.coroutines.runBlocking
import logging.Logger
import request.FeedRequest
import request.FeedRequestProvider

/**
 * Loads the styles feed; a station names its style by id.
 */
object StylesFeedRepo {

    private var styles: Styles? = null

    fun init(config: AppConfig, username: String, password: String) {
        val request = FeedRequest("Styles", "${config.feedServerUrl}styles.json")
        val result = runBlocking { JsonFeed(FeedConfig(FeedRequestProvider(request, username, password)), Styles::class.java).fetch() }
        if (result.success == true) styles = result.items
        else Logger.error(this, result.error, "Problem loading the styles feed")
    }

    fun getStyle(id: String): Styles.Style? = styles?.styles?.find { it.id == id }

    /** The style the feed names as default, else its first. */
    fun getDefaultStyle(): Styles.Style? = styles?.defaultStyle?.let { getStyle(it) } ?: styles?.styles?.firstOrNull()
}
