/*
 * Turns a feature's first feed into three LiveData views of the same track list and ties fetching
 * to the player. init clears earlier state, builds the feed, collects its results on the main
 * thread and registers a listener on the player. Nothing is fetched until that listener sees
 * PLAYING or startFeedImmediate is called. Each result is split so that A, B, C gives now playing
 * A, recently played B, C and the combined list A, B, C.
 */
package com.renvolia.templateapp.core.tracks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import feedconfig.FeedConfig
import feedkey.FeedKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.Logger
import player.PlaybackEvent
import player.Player
import player.PlayerEventListener
import player.PlayerService
import request.FeedRequest
import request.FeedRequestProvider

/**
 * Holds the current station's tracks feed: the track playing now (the feed's first) and the
 * tracks played before it. The feed is fetched again as soon as the player starts playing. A
 * track preview that interrupted the station gives the station back when it completes.
 */
object TracksFeedRepo {

    private var feed: TracksFeed? = null
    private var player: Player? = null
    private var interruptedStation: PlayerService? = null
    private val nowPlaying = MutableLiveData<NowPlaying>()
    private val recentlyPlayed = MutableLiveData<List<NowPlaying>>()
    private val recentlyPlayedPlusNowPlaying = MutableLiveData<List<NowPlaying>>()

    val currentNowPlaying: NowPlaying?
        get() = nowPlaying.value

    val recentlyPlayedList: List<NowPlaying>
        get() = recentlyPlayed.value ?: emptyList()

    val recentlyPlayedPlusNowPlayingList: List<NowPlaying>
        get() = recentlyPlayedPlusNowPlaying.value ?: emptyList()

    /**
     * Runs for every event of the registered player, and a PLAYING event starts the feed again
     * each time it arrives.
     */
    private val playerEventListener = PlayerEventListener { evt ->
        if (evt.type == PlaybackEvent.EventType.PLAYBACK && evt.state == PlaybackEvent.PlaybackState.PLAYING) startFeedImmediate()
        if (evt.type == PlaybackEvent.EventType.COMPLETE) interruptedStation?.let {
            // Cleared before play, so a later COMPLETE does not start the station again.
            interruptedStation = null
            it.play()
        }
    }

    /** Called before a track preview replaces the playing station. */
    fun trackPreviewDidStartWhileStationWasPlaying() {
        // Null when init has not set a player yet, in which case the next COMPLETE resumes
        // nothing.
        interruptedStation = player?.currentService
    }

    fun init(feature: Startup.Station.Feature, player: Player) {
        // Removes the previous player's listener and stops the old feed first, so a second init
        // never leaves two listeners registered.
        clearDown()
        // An early return here leaves the repo cleared with no player registered, so no events
        // arrive.
        val tracksFeed = feature.feeds?.firstOrNull() ?: return
        val url = tracksFeed.url ?: return
        // Falls back to -1 when the station, feature or feed id is missing.
        val refreshInterval = StartupFeedRepo.getCurrentStationId()?.let { stationId ->
            feature.id?.let { featureId -> tracksFeed.id?.let { FeedKey(stationId, featureId, it).refreshInterval } }
        } ?: -1
        val theFeed = TracksFeed(FeedConfig(FeedRequestProvider(FeedRequest("${feature.title} : ${tracksFeed.title} TracksFeed", url, refreshInterval))))
        feed = theFeed
        CoroutineScope(Dispatchers.Main).launch {
            theFeed.openSubscription().consumeEach { result ->
                result.items?.let {
                    // An empty list sets now playing to null and both lists to empty. A null items
                    // field only logs a warning and leaves the values as they were.
                    nowPlaying.value = it.firstOrNull()
                    recentlyPlayed.value = it.drop(1)
                    recentlyPlayedPlusNowPlaying.value = it
                } ?: Logger.warn(this@TracksFeedRepo, "Problem loading ${theFeed.name}")
            }
        }
        this.player = player
        player.addPlayerEventListener(playerEventListener)
    }

    /** Fetches the feed now, and from then on at its refresh interval. */
    fun startFeedImmediate() {
        feed?.startFeedAsync(CoroutineScope(Dispatchers.Main))
    }

    /**
     * Writes LiveData values with setValue, which must run on the main thread, so both clearDown
     * and init must be called there.
     */
    fun clearDown() {
        player?.removePlayerEventListener(playerEventListener)
        player = null
        interruptedStation = null
        feed?.stopFeed()
        feed = null
        nowPlaying.value = null
        recentlyPlayed.value = null
        recentlyPlayedPlusNowPlaying.value = null
    }

    fun getFeed(): TracksFeed? = feed

    /**
     * observeForever ignores lifecycles, so every start call must be paired with its stop call, or
     * the observer stays registered.
     */
    fun startObservingCurrentNowPlaying(observer: Observer<in NowPlaying>) = nowPlaying.observeForever(observer)

    fun stopObservingCurrentNowPlaying(observer: Observer<in NowPlaying>) = nowPlaying.removeObserver(observer)

    fun startObservingRecentlyPlayedList(observer: Observer<in List<NowPlaying>>) = recentlyPlayed.observeForever(observer)

    fun stopObservingRecentlyPlayedList(observer: Observer<in List<NowPlaying>>) = recentlyPlayed.removeObserver(observer)

    fun startObservingRecentlyPlayedPlusNowPlayingList(observer: Observer<in List<NowPlaying>>) = recentlyPlayedPlusNowPlaying.observeForever(observer)

    fun stopObservingRecentlyPlayedPlusNowPlayingList(observer: Observer<in List<NowPlaying>>) = recentlyPlayedPlusNowPlaying.removeObserver(observer)
}
