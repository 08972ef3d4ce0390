package com.renvolia.templateapp.core.tracks

import com.google.gson.Gson
import com.renvolia.framework.feed.FeedItem
import feedconfig.FeedConfig
import xg.HandlerResult
import xg.ProviderResponse

/**
 * A station's tracks feed: a JSON object whose "tracks" are the tracks played, the one playing now
 * first.
 */
class TracksFeed(feedConfig: FeedConfig) : FeedItem<NowPlaying>(feedConfig) {

    private class Tracks(val tracks: List<NowPlaying>?)

    override fun onParseData(providerResult: ProviderResponse, handlerResult: HandlerResult<List<NowPlaying>>): HandlerResult<List<NowPlaying>> {
        handlerResult.result = Gson().fromJson(providerResult.inputStream.reader(), Tracks::class.java)?.tracks
        return handlerResult
    }
}
