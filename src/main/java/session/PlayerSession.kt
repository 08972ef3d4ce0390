/*
 * Keeps one process-wide queue of services and plays it through a StreamingPlayerRouter that
 * initialize builds; until then every play path returns early because there is no router or
 * context. playFrom picks a service, and playSource walks that service's media sources from
 * sourceIndex, asking the router for a bearer for each source until it gets one. The router's
 * events come back through playerEventReceived, which records state and buffer progress, moves to
 * the next source on an error event, and passes events on to the registered listeners. Before the
 * queue changes or playback pauses or stops, the position of a seekable source is saved per
 * service, so a later play resumes there.
 */
package session

import android.content.Context
import app.streaming.StreamingPlayerRouter
import bh.Bearer
import bh.PlayerRouter
import bh.RouteListener
import bh.StreamingPlayer
import player.DefaultProgressProvider
import player.DetailResolver
import player.MediaSource
import player.MetaDataListener
import player.PlaybackEvent
import player.Player
import player.PlayerDetail
import player.PlayerEventListener
import player.ProgressProvider
import player.PlayerService
import service.ServiceSource
import sj.MediaPlayerProvider
import stubs.NoCastDeviceProvider
import stubs.NoWearableManager
import xj.MediaNotificationController
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The process-wide player. It holds the queue and the current service, plays the service's
 * sources in turn through the router until one plays, and passes events and metadata on to its
 * listeners.
 */
object PlayerSession : Player, RouteListener {
    /**
     * Application context, null until initialize; playSource needs it to create bearers.
     */
    private var context: Context? = null
    private var router: PlayerRouter? = null
    private val services = ArrayList<PlayerService>()
    /**
     * Position of the current service in services; -1, or any index out of range, makes
     * getCurrentService return null.
     */
    private var index = -1
    /**
     * Which source of the current service is being tried; set back to 0 for a new queue or a fresh
     * play, and raised by one on each failure.
     */
    private var sourceIndex = 0
    /**
     * The source and bearer last handed to the router, which play reuses to resume after a pause.
     */
    private var source: MediaSource? = null
    private var bearer: Bearer? = null
    private var state = PlaybackEvent.PlaybackState.STOPPED
    private var bufferProgress = 0
    private var notificationDetail: PlayerDetail? = null
    /**
     * Weak keys mean that a service no longer referenced anywhere else loses its saved position
     * too.
     */
    private val positions = WeakHashMap<PlayerService, Long>()
    /**
     * Copy-on-write lists let a listener remove itself while an event is being delivered.
     */
    private val eventListeners = CopyOnWriteArrayList<PlayerEventListener>()
    private val metaDataListeners = CopyOnWriteArrayList<MetaDataListener>()
    private val progressProvider = DefaultProgressProvider(this)

    var detailResolver: DetailResolver? = null

    /**
     * Must run before any playback; the two registrations are what let this object follow the
     * router's events and route changes.
     */
    fun initialize(context: Context) {
        val router = StreamingPlayerRouter(
            MediaPlayerProvider(),
            MediaPlayerProvider(),
            castStreamingPlayerProviders = listOf(NoCastDeviceProvider()),
            wearableManager = NoWearableManager()
        )
        this.context = context.applicationContext
        this.router = router
        MediaNotificationController.attach(context)
        router.initialize(context)
        router.addPlayerEventListener(this)
        router.addRouteListener(this)
    }

    override fun getCurrentSource() = source

    override fun getCurrentService() = services.getOrNull(index)

    override fun getPositionMs() = router?.currentRoute?.positionMs ?: 0L

    /**
     * Example: a live stream whose route reports a duration of 0 falls back to the service's
     * duration, and to -1 when the service has none.
     */
    override fun getDurationMs(): Long =
        router?.currentRoute?.durationMs?.takeIf { it > 0 } ?: getCurrentService()?.duration ?: -1L

    override fun getPlaybackState() = state

    /**
     * Example: position 30000 of duration 120000 gives 25; an unknown duration gives 0.
     */
    override fun getProgress(): Int {
        val duration = getDurationMs()
        return if (duration > 0) (getPositionMs() * 100 / duration).toInt() else 0
    }

    override fun getBufferProgress() = bufferProgress

    /**
     * Only the current service has a live position; the others report what keepPosition saved, or
     * 0.
     */
    override fun positionFor(service: PlayerService): Long =
        if (service == getCurrentService()) getPositionMs() else positions[service] ?: 0L

    override fun getProgressProvider(): ProgressProvider = progressProvider

    override fun addPlayerEventListener(listener: PlayerEventListener) {
        if (!eventListeners.contains(listener)) eventListeners.add(listener)
    }

    override fun removePlayerEventListener(listener: PlayerEventListener) {
        eventListeners.remove(listener)
    }

    override fun addMetaDataListener(listener: MetaDataListener) {
        if (!metaDataListeners.contains(listener)) metaDataListeners.add(listener)
    }

    override fun removeMetaDataListener(listener: MetaDataListener) {
        metaDataListeners.remove(listener)
    }

    override fun setNotificationDetail(detail: PlayerDetail) {
        notificationDetail = detail
    }

    override fun getNotificationDetail() = notificationDetail

    /**
     * keepPosition runs first because it reads the outgoing service and source. Detail and
     * listeners change only when the service differs; an index outside the new list returns right
     * after the queue is replaced.
     */
    override fun playFrom(services: List<PlayerService>, index: Int) {
        keepPosition()
        val previous = getCurrentService()
        this.services.clear()
        this.services.addAll(services)
        this.index = index
        sourceIndex = 0
        val service = getCurrentService() ?: return
        if (service != previous) {
            // A resolver that returns null leaves the earlier detail in place.
            notificationDetail = detailResolver?.resolveDetail(service, notificationDetail) ?: notificationDetail
            metaDataListeners.forEach { it.onServiceChanged(service) }
        }
        playSource(positions[service] ?: 0L)
    }

    override fun play() {
        val service = getCurrentService() ?: return
        val bearer = bearer
        val source = source
        // Resumes only from a pause while a bearer and a source are still held; anything else
        // starts over from the first source.
        if (state == PlaybackEvent.PlaybackState.PAUSED && bearer != null && source != null) {
            router?.play(bearer, source, service, positions[service] ?: 0L)
        } else {
            sourceIndex = 0
            playSource(positions[service] ?: 0L)
        }
    }

    override fun pause() {
        // Saved before pausing, while the route still reports where it was.
        keepPosition()
        router?.pause()
    }

    override fun stop() {
        keepPosition()
        router?.stop()
    }

    override fun seekTo(positionMs: Long) {
        router?.currentRoute?.seekTo(positionMs)
    }

    /**
     * A live stream has no position to come back to.
     */
    private fun keepPosition() {
        if (source?.isSeekable() == true) getCurrentService()?.let { positions[it] = getPositionMs() }
    }

    /**
     * Plays the service's source at sourceIndex. With none left the service is marked failed.
     */
    private fun playSource(positionMs: Long) {
        val service = getCurrentService() ?: return
        val router = router ?: return
        val context = context ?: return
        // Only a ServiceSource.Item carries media; any other source, or no media, gives an empty
        // list, so the service is marked failed.
        val sources = (service.sourceForService as? ServiceSource.Item)?.media?.sources.orEmpty()
        val next = sources.getOrNull(sourceIndex)
        if (next == null) {
            service.allSourcesFailedState = true
            return
        }
        // With no bearer for this source, the next one is tried; the recursion ends because
        // sourceIndex grows until getOrNull finds nothing.
        val nextBearer = router.createBearer(context, service, next)
        if (nextBearer == null) {
            sourceIndex++
            return playSource(positionMs)
        }
        service.allSourcesFailedState = false
        source = next
        bearer = nextBearer
        // Listeners learn of the new source before the router starts it.
        metaDataListeners.forEach { it.onMediaSourceChanged(next) }
        router.play(nextBearer, next, service, positionMs)
    }

    override fun playerEventReceived(evt: PlaybackEvent) {
        when (evt.type) {
            PlaybackEvent.EventType.PLAYBACK -> {
                state = evt.state
                // An error event moves on to the next source, starting at 0 rather than at the
                // saved position.
                if (evt.extras?.containsKey("error") == true) {
                    sourceIndex++
                    playSource(0L)
                    // The error event is not passed on when hasFailed on the current service
                    // returns false.
                    if (getCurrentService()?.hasFailed() == false) return
                }
            }
            // The buffer percent that MediaPlayerProvider sends under buffer_progress; missing
            // extras give 0.
            PlaybackEvent.EventType.PROGRESS -> bufferProgress = evt.extras?.getInt("buffer_progress", 0) ?: 0
            // A finished service starts from 0 the next time it plays.
            PlaybackEvent.EventType.COMPLETE -> getCurrentService()?.let { positions.remove(it) }
            else -> Unit
        }
        eventListeners.forEach { it.playerEventReceived(evt) }
    }

    /**
     * A cast device connecting while playing moves playback, from where it was, to the new route.
     */
    override fun onRouteSwitched(newRoute: StreamingPlayer<*>, oldRoute: StreamingPlayer<*>, connected: Boolean) {
        // Disconnecting does nothing here. The old route's position is read before stop, because
        // stopping a MediaPlayerProvider releases its player and its position drops to 0; the same
        // source then plays again from that position.
        if (connected) {
            val position = oldRoute.positionMs
            oldRoute.stop()
            playSource(position)
        }
    }

    override fun onRoutePaused(route: StreamingPlayer<*>) = Unit

    override fun onRouteStopped(route: StreamingPlayer<*>) = Unit

    override fun getServiceList(): List<PlayerService> = services.toList()

    override fun setServices(services: List<PlayerService>, startIndex: Int) {
        // Unlike playFrom, this replaces the queue without playing anything or telling the
        // metadata listeners.
        keepPosition()
        this.services.clear()
        this.services.addAll(services)
        index = startIndex
        sourceIndex = 0
    }

    override fun addServices(services: List<PlayerService>, position: Int) {
        this.services.addAll(position, services)
        // Keeps the current service current. Example: with index 2, inserting three services at
        // position 1 makes the index 5; inserting exactly at the index shifts it too.
        if (position <= index) index += services.size
    }

    override fun addService(service: PlayerService, source: MediaSource) = addServices(listOf(service), services.size)

    override fun removeService(service: PlayerService, source: MediaSource) {
        val i = services.indexOf(service)
        if (i >= 0) services.removeAt(i)
        // Only removals before the current service shift the index. Example: with index 3,
        // removing the service at 1 gives 2. Removing the current service leaves the index where
        // it is, so the next service becomes current without playback changing; a service that is
        // absent (-1) changes nothing.
        if (i in 0 until index) index--
    }

    override fun reset() {
        // stop saves the position first; index -1 then leaves no current service.
        stop()
        services.clear()
        index = -1
        source = null
    }

    override fun release() {
        router?.release()
    }

    override fun getCurrentBearer() = bearer

    /**
     * Normal speed when there is no router.
     */
    override fun getPlaybackSpeed() = router?.getPlaybackSpeed() ?: 1f
}
