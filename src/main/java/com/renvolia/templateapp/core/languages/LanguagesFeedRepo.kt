/*
 * Fetches the languages feed synchronously and keeps the parsed Languages for picking UI texts,
 * and cleanUp drops them again. getStrings picks the language on every call, so a change of the
 * startup's language takes effect without reloading.
 */
package com.renvolia.templateapp.core.languages

import com.renvolia.framework.feed.JsonFeed
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import config.AppConfig
import feedconfig.FeedConfig
import kotlinx.coroutines.runBlocking
import logging.Logger
import request.FeedRequest
import request.FeedRequestProvider

/**
 * Loads the languages feed. The strings are those of the startup's language, else of the first
 * language in the feed.
 */
object LanguagesFeedRepo {

    private var languages: Languages? = null

    val strings: Languages.Language.Strings
        @JvmName("strings") get() = getStrings()

    fun init(config: AppConfig, username: String, password: String) {
        val request = FeedRequest("Languages", "${config.feedServerUrl}languages.json")
        // runBlocking blocks the calling thread until the fetch returns.
        val result = runBlocking { JsonFeed(FeedConfig(FeedRequestProvider(request, username, password)), Languages::class.java).fetch() }
        // On failure, any previously loaded languages are kept.
        if (result.success == true) languages = result.items
        else Logger.error(this, result.error, "Problem loading the languages feed")
    }

    fun cleanUp() {
        languages = null
    }

    fun getStrings(): Languages.Language.Strings {
        val all = languages?.languages.orEmpty()
        val language = all.find { it.code == StartupFeedRepo.getLanguageCode() } ?: all.firstOrNull()
        // With nothing loaded, this returns an all-null Strings rather than null.
        return language?.strings ?: Languages.Language.Strings()
    }
}
