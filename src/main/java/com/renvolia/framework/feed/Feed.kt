package com.renvolia.framework.feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import feedconfig.FeedConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import xg.HandlerResult
import xg.ProviderResponse
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One result of fetching a feed: the parsed value on success, the cause on failure.
 */
class FeedProperties<T>(val success: Boolean?, val items: T?, val error: Throwable?) {
    val isSuccess: Boolean? get() = success
    val exception: Throwable? get() = error
}

/**
 * A feed fetched through its FeedConfig and parsed by onParseData. Every result goes to each open
 * subscription (a new one first gets the latest) and, on success, to liveData. When the fetch
 * fails, the bundled copy is parsed instead, if there is one.
 */
abstract class Feed<T>(private val feedConfig: FeedConfig) {

    private val subscriptions = CopyOnWriteArrayList<Channel<FeedProperties<T>>>()
    private val data = MutableLiveData<T>()
    @Volatile private var latest: FeedProperties<T>? = null
    private var job: Job? = null

    val name: String get() = feedConfig.requestProvider.request.name

    abstract fun onParseData(providerResult: ProviderResponse, handlerResult: HandlerResult<T>): HandlerResult<T>

    suspend fun fetch(): FeedProperties<T> = withContext(Dispatchers.IO) {
        val properties = try {
            FeedProperties(true, feedConfig.requestProvider.open().use { parse(it) }, null)
        } catch (e: Exception) {
            Logger.warn(this@Feed, "Could not fetch $name", e)
            fromBundle() ?: FeedProperties<T>(false, null, e)
        }
        publish(properties)
        properties
    }

    private fun fromBundle(): FeedProperties<T>? = try {
        feedConfig.bundledResource?.open()?.use { FeedProperties(true, parse(it), null) }
    } catch (e: Exception) {
        Logger.warn(this, "Could not read the bundled copy of $name", e)
        null
    }

    private fun parse(stream: java.io.InputStream): T? = onParseData(ProviderResponse(stream), HandlerResult()).result

    private fun publish(properties: FeedProperties<T>) {
        latest = properties
        if (properties.success == true) data.postValue(properties.items)
        subscriptions.forEach { it.trySend(properties) }
    }

    fun openSubscription(): ReceiveChannel<FeedProperties<T>> {
        val channel = Channel<FeedProperties<T>>(Channel.UNLIMITED)
        channel.invokeOnClose { subscriptions.remove(channel) }
        latest?.let { channel.trySend(it) }
        subscriptions.add(channel)
        return channel
    }

    /** Fetches now and then every refreshInterval seconds, if the request sets one. */
    fun startFeedAsync(scope: CoroutineScope): Feed<T> {
        job?.cancel()
        job = scope.launch {
            val interval = feedConfig.requestProvider.request.refreshInterval
            do {
                fetch()
                if (interval > 0) delay(interval * 1000L)
            } while (interval > 0 && isActive)
        }
        return this
    }

    /** Stops refreshing and closes every subscription. */
    fun stopFeed() {
        job?.cancel()
        job = null
        subscriptions.forEach { it.close() }
    }

    fun liveData(): LiveData<T>? = data
}

/**
 * A feed whose value is a list of items.
 */
abstract class FeedItem<T>(feedConfig: FeedConfig) : Feed<List<T>>(feedConfig) {

    suspend fun fetchItems(): List<T>? = fetch().items
}
