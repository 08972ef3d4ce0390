/*
 * Checks rules of feed handling that go beyond a plain fetch. Feeds within one feature are merged
 * newest first, and each feature's feeds are split into those loaded at startup and those
 * deferred. The weekly schedule is checked for each day's episodes, for whether a slot is on air,
 * and for the label an episode gets when it airs tomorrow.
 */
package com.renvolia.templateapp.content

import articles.Article
import com.google.gson.Gson
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.schedule.getDateTime
import com.renvolia.templateapp.core.startup.Startup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class FeedRulesTest : CoreTest() {

    /**
     * The guid becomes the id, and the given December day sets the pubDate, so the day numbers
     * alone fix the sort order. The feed and the feature are empty defaults.
     */
    private fun news(id: String, day: Int) =
        NewsItem(Article(mapOf("guid" to id, "pubDate" to "$day Dec 2026 10:00:00 +0000")), Startup.Station.Feed(), Startup.Station.Feature())

    @Test
    fun aFeatureMergesTheLatestResultOfEachFeedNewestFirst() {
        // Feed a gives days 5 and 9 and feed b gives day 7, so the merge is a9, b7, a5.
        NewsFeedRepo.generateFeatureSortedNewsItemsMap("f", "a", listOf(news("a5", 5), news("a9", 9)))
        NewsFeedRepo.generateFeatureSortedNewsItemsMap("f", "b", listOf(news("b7", 7)))
        // The merge is posted, and idle lets it land before the read.
        idle()
        assertEquals(listOf("a9", "b7", "a5"), NewsFeedRepo.getSortedNewsItemsForFeature("f").map { it.id })
        // A new result for feed a replaces that feed's earlier items instead of adding to them. a9
        // and a5 are gone, leaving b7 (day 7) ahead of a1 (day 1).
        NewsFeedRepo.generateFeatureSortedNewsItemsMap("f", "a", listOf(news("a1", 1)))
        idle()
        assertEquals(listOf("b7", "a1"), NewsFeedRepo.getSortedNewsItemsForFeature("f").map { it.id })
    }

    @Test
    fun eachFeatureLoadsItsFirstFeedsAtStartupAndDefersTheRest() {
        // Turns comma-separated ids into JSON feed entries that all point at the same news.xml.
        val feeds = { ids: String -> ids.split(",").joinToString(",") { """{"id":"$it","url":"$url/feeds/news.xml"}""" } }
        val startup = Gson().fromJson("""{"stations":[{"stationId":"s","features":[
            {"id":"x","type":"RSS","numFeedsToLoadAtStartup":1,"feeds":[${feeds("x1,x2")}]},
            {"id":"y","type":"RSS","numFeedsToLoadAtStartup":1,"feeds":[${feeds("y1")}]}]}]}""", Startup::class.java)
        NewsFeedRepo.init(startup)
        // Feature x loads only x1 at startup and defers x2, while feature y loads y1, giving two
        // startup feeds and one deferred feed.
        assertEquals(2, NewsFeedRepo.getStartupFeedsForStation("s")!!.size)
        assertEquals(1, NewsFeedRepo.getStartupDeferredFeedsForStation("s")!!.size)
    }

    @Test
    fun theScheduleGivesEachWeekdayItsEpisodesAndKnowsWhatIsOnAir() {
        loadStationFeeds()
        // A Monday whose day of year is the key for the schedule lookup below.
        val monday = Calendar.getInstance().apply { set(Calendar.DAY_OF_YEAR, 180); set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) }
        assertEquals(listOf("overnight-mon", "breakfast-mon", "middays-mon", "drive-mon", "evening-mon"),
            ScheduleFeedRepo.getEpisodesForDay(monday.get(Calendar.DAY_OF_YEAR)).map { it.id })
        // The next day is a Tuesday, and its second episode, index 1, is breakfast, matching
        // Monday's order.
        assertEquals("breakfast-tue", ScheduleFeedRepo.getEpisodesForDay(monday.get(Calendar.DAY_OF_YEAR) + 1)[1].id)
        val breakfast = ScheduleFeedRepo.getCatchupForSeries("breakfast").single { it.dayOfWeek == Calendar.MONDAY }
        // At 07:00 the Monday breakfast slot is on air; at 10:00 it is not.
        monday.set(Calendar.HOUR_OF_DAY, 7)
        assertTrue(breakfast.isOnAir(monday))
        monday.set(Calendar.HOUR_OF_DAY, 10)
        assertFalse(breakfast.isOnAir(monday))
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // today % 7 + 1 gives the next Calendar weekday and wraps Saturday (7) round to Sunday
        // (1), so getDateTime labels the episode "Tomorrow" followed by its start and end times.
        val tomorrow = Episode(null, null, null, null, null, null, today % 7 + 1, "06:00", "10:00")
        assertEquals("Tomorrow 06:00 - 10:00", getDateTime(tomorrow, LanguagesFeedRepo.strings))
    }
}
