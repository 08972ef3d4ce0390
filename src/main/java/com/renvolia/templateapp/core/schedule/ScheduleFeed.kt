/*
 * Parses a schedule feed's JSON with Gson into the list of Episodes under its episodes key.
 */
package com.renvolia.templateapp.core.schedule

import com.google.gson.Gson
import com.renvolia.framework.feed.FeedItem
import feedconfig.FeedConfig
import xg.HandlerResult
import xg.ProviderResponse

/**
 * A station's schedule feed: a JSON object whose "episodes" are the week's programmes.
 */
class ScheduleFeed(feedConfig: FeedConfig) : FeedItem<Episode>(feedConfig) {

    /**
     * Matches the JSON's top level; any fields other than episodes are ignored.
     */
    private class Schedule(val episodes: List<Episode>?)

    override fun onParseData(providerResult: ProviderResponse, handlerResult: HandlerResult<List<Episode>>): HandlerResult<List<Episode>> {
        /**
         * The result is null for an empty body or a missing episodes key.
         */
        handlerResult.result = Gson().fromJson(providerResult.inputStream.reader(), Schedule::class.java)?.episodes
        return handlerResult
    }
}
