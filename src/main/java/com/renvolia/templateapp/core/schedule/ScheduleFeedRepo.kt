package com.renvolia.templateapp.core.schedule

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.startup.Startup
import feedconfig.FeedConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Logger
import request.FeedRequest
import request.FeedRequestProvider
import java.util.Calendar

/**
 * Holds the current station's schedule: the week's episodes from the SCHEDULE feature's feed, the
 * episode on air now with its progress, and today's episodes still to come. These are worked out
 * again on every feed result, and every minute while the progress is observed.
 */
object ScheduleFeedRepo {

    private var feed: ScheduleFeed? = null
    private var episodes: List<Episode> = emptyList()
    private val currentEpisode = MutableLiveData<Episode>()
    private val comingUp = MutableLiveData<List<Episode>>()
    private val currentProgress = object : MutableLiveData<Int>() {
        private var ticker: Job? = null

        override fun onActive() {
            ticker = CoroutineScope(Dispatchers.Main).launch {
                while (isActive) {
                    update()
                    delay(60_000L)
                }
            }
        }

        override fun onInactive() {
            ticker?.cancel()
        }
    }

    private fun update() {
        val onAir = episodes.firstOrNull { it.isOnAir() }
        if (onAir != currentEpisode.value) currentEpisode.value = onAir
        currentProgress.value = onAir?.progress() ?: 0
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        comingUp.value = episodes.filter { it.dayOfWeek == today && (it.isOnAir() || !it.isInPast()) }
    }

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
                    update()
                } ?: Logger.warn(this@ScheduleFeedRepo, "Problem loading ${theFeed.name}")
            }
        }
    }

    fun cleanUp() {
        feed?.stopFeed()
        feed = null
        episodes = emptyList()
        currentEpisode.value = null
        comingUp.value = null
    }

    fun getFeed(): ScheduleFeed? = feed

    fun getCurrentShow(): Episode? = currentEpisode.value

    val currentShow: Episode?
        @JvmName("currentShow") get() = getCurrentShow()

    val showsComingUp: List<Episode>
        get() = comingUp.value ?: emptyList()

    /** The episodes of the week that have ended, the latest first. */
    val recentCatchupEpisodes: List<Episode>
        get() = episodes.filter { it.isInPast() }.reversed()

    /** The episodes of the weekday on which the given day of the current year falls, by start time. */
    fun getEpisodesForDay(dayOfTheYear: Int): List<Episode> {
        val day = Calendar.getInstance().apply { set(Calendar.DAY_OF_YEAR, dayOfTheYear) }.get(Calendar.DAY_OF_WEEK)
        return episodes.filter { it.dayOfWeek == day }
    }

    fun getCatchupForSeries(seriesId: String): List<Episode> = episodes.filter { it.seriesId == seriesId }

    fun startObservingCurrentEpisode(observer: Observer<in Episode>) = currentEpisode.observeForever(observer)

    fun stopObservingCurrentEpisode(observer: Observer<in Episode>) = currentEpisode.removeObserver(observer)

    fun startObservingCurrentEpisodeProgress(observer: Observer<in Int>) = currentProgress.observeForever(observer)

    fun stopObservingCurrentEpisodeProgress(observer: Observer<in Int>) = currentProgress.removeObserver(observer)

    fun startObservingComingUpEpisodes(observer: Observer<in List<Episode>>) = comingUp.observeForever(observer)

    fun stopObservingComingUpEpisodes(observer: Observer<in List<Episode>>) = comingUp.removeObserver(observer)
}
