package com.renvolia.framework.feed

import com.google.gson.Gson
import feedconfig.FeedConfig
import xg.HandlerResult
import xg.ProviderResponse

/**
 * A feed whose body is one JSON document of the given type.
 */
class JsonFeed<T>(feedConfig: FeedConfig, private val type: Class<T>) : Feed<T>(feedConfig) {

    override fun onParseData(providerResult: ProviderResponse, handlerResult: HandlerResult<T>): HandlerResult<T> {
        handlerResult.result = Gson().fromJson(providerResult.inputStream.reader(), type)
            ?: throw IllegalStateException("Empty feed $name")
        return handlerResult
    }
}
