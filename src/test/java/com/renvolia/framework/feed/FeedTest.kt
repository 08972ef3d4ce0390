package com.renvolia.framework.feed

import FeedServer
import articles.Article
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
import request.FeedRequest
import request.FeedRequestProvider
import xg.HandlerResult
import xg.ProviderResponse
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

    private fun rssFeed(url: String) = object : FeedItem<Article>(FeedConfig(FeedRequestProvider(FeedRequest("test", url)))) {
        override fun onParseData(providerResult: ProviderResponse, handlerResult: HandlerResult<List<Article>>) =
            handlerResult.apply { result = RssParser.parse(providerResult.inputStream) }
    }

    private fun feed(path: String) = rssFeed("http://127.0.0.1:${server.address.port}/feeds/$path")

    @Test
    fun feedItemsAreFetchedParsedAndSentToSubscribers() = runBlocking {
        val news = feed("news.xml")
        val subscription = news.openSubscription()
        val items = news.fetchItems()!!
        assertEquals(listOf("news-1", "news-2"), items.map { it.id })
        assertEquals("Roadworks close the high street", items[1].title)
        assertTrue(items[1].sortKey > items[0].sortKey)
        assertEquals(items, subscription.receive().items)

        val episode = feed("podcast.xml").fetchItems()!!.first()
        assertEquals("http://127.0.0.1:${server.address.port}/audio/ep-2.mp3", episode.enclosureUrl)
        assertEquals("00:42:10", episode.duration)

        val video = feed("youtube.xml").fetchItems()!!.single()
        assertEquals("vid00000001", video.id)
        assertEquals("https://www.youtube.com/watch?v=vid00000001", video.link)
        assertEquals("http://127.0.0.1:${server.address.port}/images/vid1.jpg", video.imageUrl)
    }

    @Test
    fun missingOrMalformedFeedsGiveAFailedResult() = runBlocking {
        val missing = feed("gone.xml").fetch()
        assertFalse(missing.isSuccess!!)
        assertTrue(missing.error!!.message!!.contains("404"))

        val malformed = rssFeed("not a url")
        val subscription = malformed.openSubscription()
        assertEquals(null, malformed.fetchItems())
        assertTrue(subscription.receive().exception is MalformedURLException)
    }
}
