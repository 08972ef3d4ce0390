/*
 * Fetches news feeds served by a stub HTTP server, which starts afresh on a free port before each
 * test. One test checks that items come back parsed and in order, and that they reach an open
 * subscription and the feed's LiveData. The other checks that a 404 and a malformed URL give
 * failed results rather than items.
 */
package com.renvolia.framework.feed

import FeedServer
import android.os.Looper
import com.renvolia.templateapp.core.news.NewsFeed
import com.renvolia.templateapp.core.startup.Startup
import com.sun.net.httpserver.HttpServer
import feedconfig.FeedConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import request.FeedRequest
import request.FeedRequestProvider
import java.net.MalformedURLException
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class FeedTest {

    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        server = FeedServer.start(Paths.get("stubs/feed-server/data"), 0)
    }

    @After
    fun stopServer() = server.stop(0)

    /**
     * The station and feature are defaults; only the feed id and the request URL matter here.
     */
    private fun newsFeed(url: String) = NewsFeed(Startup.Station(), Startup.Station.Feature(),
        Startup.Station.Feed().apply { id = "news-top" }, FeedConfig(FeedRequestProvider(FeedRequest("News", url))))

    private fun feed(path: String) = newsFeed("http://127.0.0.1:${server.address.port}/feeds/$path")

    @Test
    fun feedItemsAreFetchedParsedAndSentToSubscribers() = runBlocking {
        val news = feed("news.xml")
        // Opened before fetchItems, so the result the fetch sends can be received at the receive
        // call below.
        val subscription = news.openSubscription()
        val items = news.fetchItems()!!
        assertEquals(listOf("news-1", "news-2"), items.map { it.id })
        assertEquals("Roadworks close the high street", items[1].item.title)
        // The second item sorts after the first, matching the order of the served file.
        assertTrue(items[1].item.sortKey > items[0].item.sortKey)
        val result = subscription.receive()
        assertTrue(result.success!!)
        assertEquals(items, result.items)
        // The LiveData value is posted to the main looper, so it is only visible after idling.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(items, news.liveData()!!.value)
    }

    @Test
    fun missingOrMalformedFeedsGiveAFailedResult() = runBlocking {
        // A missing path gives a failed result whose error message carries the 404 status.
        val missing = feed("gone.xml").fetch()
        assertFalse(missing.isSuccess!!)
        assertTrue(missing.error!!.message!!.contains("404"))

        // The URL cannot be parsed. fetchItems returns null, and the subscription receives the
        // MalformedURLException.
        val malformed = newsFeed("not a url")
        val subscription = malformed.openSubscription()
        assertEquals(null, malformed.fetchItems())
        assertTrue(subscription.receive().exception is MalformedURLException)
    }
}
