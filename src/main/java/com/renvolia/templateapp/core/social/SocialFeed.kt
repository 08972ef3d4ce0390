package com.renvolia.templateapp.core.social

import com.google.gson.Gson
import com.renvolia.framework.feed.FeedItem
import feedconfig.FeedConfig
import xg.HandlerResult
import xg.ProviderResponse

/**
 * A station's social feed: a JSON object whose "items" are its posts, newest first.
 */
class SocialFeed(feedConfig: FeedConfig) : FeedItem<SocialItem>(feedConfig) {

    private class Posts(val items: List<SocialItem>?)

    override fun onParseData(providerResult: ProviderResponse, handlerResult: HandlerResult<List<SocialItem>>): HandlerResult<List<SocialItem>> {
        handlerResult.result = Gson().fromJson(providerResult.inputStream.reader(), Posts::class.java)?.items
        return handlerResult
    }
}
