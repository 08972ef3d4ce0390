/*
 * Exercises the news, on-demand and YouTube repositories against the feed server that CoreTest
 * starts. Each test registers an observer or loads station "one"'s feeds, checks the merged and
 * sorted lists and the lookups by id, and then checks that clearDown empties the repository and
 * hands observers null. Calls to idle or await run the main looper so that posted values arrive
 * before an assertion reads them.
 */
package com.renvolia.templateapp.content

import androidx.lifecycle.Observer
import app.playback.PlaybackController
import com.google.gson.Gson
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeFeedRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentReposTest : CoreTest() {

    @Test
    fun newsFeedsAreSetUpPerStationAndMergedNewestFirst() {
        // Before any fetch, station "one" has one startup feed and a single news feature, "news".
        assertEquals(1, NewsFeedRepo.getStartupFeedsForStation("one")!!.size)
        assertEquals(listOf("news"), NewsFeedRepo.getFeaturesForStation("one")!!.map { it.id })
        loadStationFeeds()
        // The two fetched articles are merged newest first, so news-2 comes before news-1.
        assertEquals(listOf("news-2", "news-1"), NewsFeedRepo.getSortedNewsItemsForFeature("news").map { it.id })
        assertEquals(2, NewsFeedRepo.getNewsItemsForStation("one").size)

        // a feed with a malformed url still leaves the later feeds and stations set up
        NewsFeedRepo.init(Gson().fromJson("""{"stations": [{"stationId": "bad", "features": [{"id": "bad-news", "type": "RSS",
            "feeds": [{"id": "bad-1", "url": "not a url"}, {"id": "bad-2", "url": "$url/feeds/news.xml"}]}]}, {"stationId": "next"}]}""", Startup::class.java))
        // The feed with the unparsable url is still counted, and the later station "next" with no
        // features gets an empty list rather than null.
        assertEquals(2, NewsFeedRepo.getFeedsForStation("bad")!!.size)
        assertEquals(emptyList<Startup.Station.Feature>(), NewsFeedRepo.getFeaturesForStation("next"))
    }

    @Test
    fun newsObserversGetTheFeatureAndArticlesAreFoundByIdUntilClearDown() {
        // This starts as a non-null empty list, so the later assertNull can only pass if clearDown
        // posted null to the observer.
        var seen: List<NewsItem>? = listOf()
        val observer = Observer<List<NewsItem>> { seen = it }
        // The observer is registered before the load so that it receives the first merged list.
        NewsFeedRepo.startObservingSortedNewsItemsForFeature(observer, "news")
        loadStationFeeds()
        assertEquals(listOf("news-2", "news-1"), seen!!.map { it.id })
        assertEquals("Roadworks close the high street", NewsFeedRepo.getNewsItemForId("news-top", "news-2")!!.item.title)
        assertTrue(NewsFeedRepo.hasNewsItemsForFeature("news"))

        NewsFeedRepo.clearDown()
        // clearDown posts its null, and idle delivers it before the check.
        idle()
        assertNull(seen)
        assertTrue(NewsFeedRepo.getNewsItems().isEmpty())
    }

    @Test
    fun newsSearchAndNotificationFeedsCallBackWithTheirItems() {
        var found: List<NewsItem>? = null
        // searchNews returns the search feed straight away. Its url is the news feed's url with
        // the query added as q, and the matching items arrive later through the callback.
        val search = PlaybackController.searchNews("one", "news", "roadworks") { found = it }!!
        assertEquals("$url/feeds/news.xml?q=roadworks", search.url)
        NewsFeedRepo.getSearchFeed(search.id)!!.let { assertFalse(it.failed) }
        // Only news-2 contains "roadworks"; await runs the looper until the callback has fired.
        assertEquals(listOf("news-2"), await { found }.map { it.id })

        var pushed: List<NewsItem>? = null
        // The notification feed is kept under its own id, "push-1", which is how its article is
        // looked up below.
        NewsFeedRepo.startRSSFeedFromNotification("push-1", "one", "$url/feeds/news.xml") { pushed = it }
        await { pushed }
        assertEquals("news-1", NewsFeedRepo.getNewsItemForId("push-1", "news-1")!!.id)
    }

    @Test
    fun podcastsAreSortedByDateAndTheLatestIsKnownAfterTheFirstLoad() {
        var seen: List<ODItem>? = null
        ODFeedRepo.startObservingODForFeature(Observer { seen = it }, "podcasts")
        loadStationFeeds()
        // Podcast episodes are sorted by date, newest first, and keyed by guid.
        assertEquals(listOf("ep-2", "ep-1"), ODFeedRepo.getSortedODItemsForFeature("podcasts").map { it.guid })
        assertEquals(2, seen!!.size)
        // The latest podcast is known after the first load and is the newest episode, ep-2.
        assertEquals("ep-2", ODFeedRepo.getLatestPodcast()!!.guid)
        assertEquals(2, ODFeedRepo.getODItemsForFeed("breakfast")!!.value!!.size)
        assertEquals(2, ODFeedRepo.getODItemsForStation("one").size)
        assertTrue(ODFeedRepo.hasOdItemsFor("podcasts"))
        assertEquals("$url/audio/ep-2.mp3", ODFeedRepo.getLatestPodcast()!!.mediaUrl)

        ODFeedRepo.clearDown()
        idle()
        // As with news, the observer is handed null, and the latest podcast is forgotten as well.
        assertNull(seen)
        assertNull(ODFeedRepo.getLatestPodcast())
        assertTrue(ODFeedRepo.getODItems().isEmpty())
    }

    @Test
    fun youTubeItemsReachTheSortedFeatureAndAreGoneAfterClearDown() {
        // The list is typed as List<Any> so that it can be compared with the repository's own
        // sorted items.
        var sorted: List<Any>? = null
        YouTubeFeedRepo.startObservingSortedYouTubeItemsForFeature(Observer { sorted = it }, "videos")
        loadStationFeeds()
        val items = YouTubeFeedRepo.getSortedYouTubeItemsForFeature("videos")
        assertEquals(listOf("Live session: The Examples"), items.map { it.item.title })
        assertEquals(items, sorted)
        assertEquals("vid00000001", YouTubeFeedRepo.getYouTubeItemFor("channel", "vid00000001")!!.item.id)
        assertTrue(YouTubeFeedRepo.hasYouTubeItemsFor("videos"))

        // No idle is needed here: straight after clearDown the sorted feature list is empty and
        // the channel lookup returns null.
        YouTubeFeedRepo.clearDown()
        assertTrue(YouTubeFeedRepo.getSortedYouTubeItemsForFeature("videos").isEmpty())
        assertNull(YouTubeFeedRepo.getYouTubeItemsFor("channel"))
    }
}
