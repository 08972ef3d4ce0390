package com.renvolia.templateapp.core.schedule

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.startup.Startup
import feedconfig.FeedConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.Logger
import request.FeedRequest
import request.FeedRequestProvider
import java.util.Calendar

/**
 * Holds the current station's schedule: the week's episodes from the SCHEDULE feature's feed and
 * the episode on air now, which is worked out again on every feed result.
 */
object ScheduleFeedRepo {

    private var feed: ScheduleFeed? = null
    private var episodes: List<Episode> = emptyList()
    private val currentEpisode = MutableLiveData<Episode>()

    /**
     * Creates the feature's schedule feed and follows its results. The feed is fetched by whoever
     * starts the station's feeds (see PlaybackController.getStartupFeeds).
     */
    fun init(feature: Startup.Station.Feature) {
        cleanUp()
        val scheduleFeed = feature.feeds?.firstOrNull() ?: return
        val url = scheduleFeed.url ?: return
        val theFeed = ScheduleFeed(FeedConfig(FeedRequestProvider(FeedRequest("${feature.title} : ${scheduleFeed.title} ScheduleFeed", url))))
        feed = theFeed
        CoroutineScope(Dispatchers.Main).launch {
            theFeed.openSubscription().consumeEach { result ->
                result.items?.let {
                    episodes = it.sortedWith(compareBy({ episode -> episode.dayOfWeek }, { episode -> episode.startTime }))
                    currentEpisode.value = episodes.firstOrNull { episode -> episode.isOnAir() }
                } ?: Logger.warn(this@ScheduleFeedRepo, "Problem loading ${theFeed.name}")
            }
        }
    }

    fun cleanUp() {
        feed?.stopFeed()
        feed = null
        episodes = emptyList()
        currentEpisode.value = null
    }

    fun getFeed(): ScheduleFeed? = feed

    fun getCurrentShow(): Episode? = currentEpisode.value

    /** The episodes of the weekday on which the given day of the current year falls, by start time. */
    fun getEpisodesForDay(dayOfTheYear: Int): List<Episode> {
        val day = Calendar.getInstance().apply { set(Calendar.DAY_OF_YEAR, dayOfTheYear) }.get(Calendar.DAY_OF_WEEK)
        return episodes.filter { it.dayOfWeek == day }
    }

    fun getCatchupForSeries(seriesId: String): List<Episode> = episodes.filter { it.seriesId == seriesId }

    fun startObservingCurrentEpisode(observer: Observer<in Episode>) = currentEpisode.observeForever(observer)

    fun stopObservingCurrentEpisode(observer: Observer<in Episode>) = currentEpisode.removeObserver(observer)
}
