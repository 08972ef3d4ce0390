/*
 * Picks which player handles each playback request, choosing among connected cast providers, a
 * wearable player, an internet-stream player and a local-file player, and keeps the chosen one in
 * currentRoute. Requests arrive through createBearer and play, which resolve a Bearer to a route
 * through routeFor and forward the call to that provider. MediaRouter callbacks, cast connect or
 * disconnect events and wearable node changes may each swap currentRoute, and each swap is
 * reported to the registered RouteListeners. initialize must run first, because it creates the
 * MediaRouter and the route selector that discovery, availability checks and the router button
 * need.
 */
package app.streaming

import android.content.Context
import android.os.Bundle
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.renvolia.templateapp.R
import bh.Bearer
import bh.CastPlayerProvider
import bh.CastStreamingPlayerProvider
import bh.IpStream
import bh.LocalStream
import bh.PlayerRouter
import bh.RouteListener
import bh.StreamingPlayer
import bh.StreamingPlayerProvider
import mh.Node
import mh.NodeKey
import mh.NodeListener
import mh.WearableManager
import nh.ConnectionMode
import player.FileMediaSource
import player.MediaSource
import player.MediaSourceType
import player.PlaybackEvent
import player.PlayerEventListener
import player.PlayerService
import rl.Logger
import sj.NoRoutePlayer
import sj.RouteMessage
import sj.StreamSelectMode
import vj.DefaultStreamSelectBehaviour
import vj.StreamSelectBehaviour
import wj.PlayerBearerFactory
import xj.MediaNotificationController

class StreamingPlayerRouter(
    ipStreamingPlayerProvider: StreamingPlayerProvider<*, IpStream>? = null,
    localStreamingPlayerProvider: StreamingPlayerProvider<*, LocalStream>? = null,
    private val ipStreamSelectBehaviour: StreamSelectBehaviour = DefaultStreamSelectBehaviour(),
    castStreamingPlayerProviders: List<CastStreamingPlayerProvider<*, IpStream>>? = null,
    wearablePlayerProvider: StreamingPlayerProvider<*, IpStream>? = null,
    private val wearableManager: WearableManager<*>? = null,
) : PlayerRouter, PlayerEventListener, NodeListener {

    /**
     * Set only by initialize; while it is null, availability reads as false and startCastDiscovery
     * adds no callback.
     */
    private var localRouter: MediaRouter? = null
    /**
     * Built from the cast providers' control categories and rebuilt whenever the provider list
     * changes; while null, addMediaRouterButton and startCastDiscovery return early.
     */
    private var routeSelector: MediaRouteSelector? = null
    private var routeAvailable = false
    /**
     * Tracks the MediaRouter's selection through routeCallback and supplies the device name for
     * getDisplayName, getRouteName and the media notification.
     */
    private var selectedRoute: MediaRouter.RouteInfo? = null
    /**
     * Last wearable connection state seen, compared with the live state in onNodesChanged to
     * detect a connect or a disconnect edge.
     */
    private var wasWearableConnected = false

    private var ipPlayerProvider: StreamingPlayerProvider<*, IpStream>? =
        ipStreamingPlayerProvider
    private var localPlayerProvider: StreamingPlayerProvider<*, LocalStream>? =
        localStreamingPlayerProvider
    private var castPlayerProviders: List<CastStreamingPlayerProvider<*, IpStream>>? =
        castStreamingPlayerProviders
    private var wearablePlayerProvider: StreamingPlayerProvider<*, IpStream>? =
        wearablePlayerProvider
    /**
     * Fallback player used whenever no provider fits, so currentRoute is never null.
     */
    private val noRoute: StreamingPlayer<*> = NoRoutePlayer()
    override var currentRoute: StreamingPlayer<*> = noRoute
        private set
    private val routeListeners = ArrayList<RouteListener>()
    private val playerEventListeners = ArrayList<PlayerEventListener>()
    /**
     * Read in onNodesChanged, where only REMOTE allows switching to the wearable when it connects.
     */
    private var connectionMode = ConnectionMode.REMOTE

    private val selectedRouteForCast: MediaRouter.RouteInfo?
        get() = selectedRoute

    override val isRouteAvailable: Boolean
        get() = routeAvailable

    override val isCastDeviceConnected: Boolean
        get() {

            if (isCastRouteSelected) {
                val route = currentRoute as CastPlayerProvider
                return route.isConnected
            }
            return false
        }

    override val isCastRouteSelected: Boolean
        get() = castPlayerProviders?.contains(currentRoute) ?: false

    private lateinit var routeCallback: MediaRouter.Callback

    private val isWearableAvailable: Boolean
        get() = wearableManager?.isAvailable ?: false

    private val isWearableConnected: Boolean
        get() = wearableManager?.isConnected ?: false

    init {
        // Registers for cast provider events so that connect and disconnect events reach
        // playerEventReceived.
        castPlayerProviders?.forEach { it.addListener(this) }
        routeCallback = object : MediaRouter.Callback() {
            override fun onRouteAdded(router: MediaRouter, route: MediaRouter.RouteInfo) {
                super.onRouteAdded(router, route)
                Logger.debug(this, "onRouteAdded :- ${route.name}")
                // Adding the default route leaves availability unchanged, because the availability
                // check ignores the default route.
                if (router.defaultRoute != route) {
                    updateRouteAvailability(router)
                }
            }

            override fun onRouteChanged(router: MediaRouter, route: MediaRouter.RouteInfo) {
                super.onRouteChanged(router, route)
                Logger.debug(this, "onRouteChanged :- ${route.name}")
                updateRouteAvailability(router)
            }

            override fun onRouteSelected(
                router: MediaRouter,
                route: MediaRouter.RouteInfo,
                reason: Int
            ) {
                super.onRouteSelected(router, route, reason)
                Logger.debug(this, "onRouteSelected :- ${router.selectedRoute.name}")
                updateRouteAvailability(router)
                // Read from the router and not from the route argument, so the router's current
                // selection is stored.
                selectedRoute = router.selectedRoute
            }

            override fun onRouteUnselected(
                router: MediaRouter,
                route: MediaRouter.RouteInfo,
                reason: Int
            ) {
                super.onRouteUnselected(router, route, reason)
                Logger.debug(this, "onRouteUnSelected :- ${route.name}")
                selectedRoute = null
            }
        }
        wearableManager?.addListener(this)
    }

    override fun addPlayerEventListener(callback: PlayerEventListener) {
        if (playerEventListeners.contains(callback)) return
        playerEventListeners.add(callback)
    }

    private fun notifyPlayerEvent(evt: PlaybackEvent) {
        for (listener in playerEventListeners)
            listener.playerEventReceived(evt)
    }

    private fun notifyRouteChange(
        newRoute: StreamingPlayer<*>,
        oldRoute: StreamingPlayer<*>,
        connected: Boolean
    ) {
        Logger.info(this, "notifyRouteChange newRoute:$newRoute oldRoute:$oldRoute")
        for (listener in routeListeners)
            listener.onRouteSwitched(newRoute, oldRoute, connected)
    }

    private fun notifyRoutePaused(route: StreamingPlayer<*>) {
        for (listener in routeListeners)
            listener.onRoutePaused(route)
    }

    private fun notifyRouteStopped(route: StreamingPlayer<*>) {
        for (listener in routeListeners)
            listener.onRouteStopped(route)
    }

    override fun createBearer(
        context: Context,
        service: PlayerService,
        source: MediaSource
    ): Bearer? {
        // Only file sources get a bearer; any other MediaSource gives null. With a cast device
        // connected, the IP stream is always chosen, since routeForLocalStream sends local streams
        // nowhere while casting. Without one, a valid local stream is preferred, and an invalid or
        // absent one falls back to the IP selection.
        if (source is FileMediaSource) {
            return if (hasConnectedProvider()) PlayerBearerFactory.create(
                source,
                ipStreamSelectBehaviour.select(context, service, source, StreamSelectMode.DEFAULT)
            ) else {
                source.localStream?.let {
                    if (it.isValid()) it else PlayerBearerFactory.create(
                        source,
                        ipStreamSelectBehaviour.select(
                            context,
                            service,
                            source,
                            StreamSelectMode.DEFAULT
                        )
                    )
                } ?: PlayerBearerFactory.create(
                    source,
                    ipStreamSelectBehaviour.select(context, service, source, StreamSelectMode.DEFAULT)
                )
            }
        }
        return null
    }

    private fun findConnectedProvider(): CastStreamingPlayerProvider<*, IpStream>? =
        castPlayerProviders?.find { it.isConnected }

    private fun hasConnectedProvider(): Boolean = findConnectedProvider() != null

    override fun initialize(context: Context) {
        localRouter = MediaRouter.getInstance(context)
        rebuildRouteSelector()
        // A wearable that is already connected at startup becomes the route at once and is
        // recorded as connected, so that onNodesChanged reacts only to later changes.
        if (isWearableAvailable && isWearableConnected) {
            wasWearableConnected = true
            currentRoute = wearablePlayerProvider ?: noRoute
        }
    }

    private fun rebuildRouteSelector() {
        val builder = MediaRouteSelector.Builder()
        collectProviderIds().forEach { builder.addControlCategory(it) }
        val selector = builder.build()

        // Passes the selector to every cast provider before storing it.
        updateRouteSelector(selector)
        // Must be stored before the availability check below, because isRouteAvailable reads
        // routeSelector and not the local value.
        routeSelector = selector
        val router = localRouter
        routeAvailable = if (router != null) isRouteAvailable(router) else false
        startCastDiscovery()
    }


    override fun routeFor(stream: Bearer): StreamingPlayer<*> =
        when (stream) {
            is IpStream -> routeForIpStream(stream)
            is LocalStream -> routeForLocalStream(stream)
            else -> noRoute
        }

    private fun routeForIpStream(source: IpStream) = when {
        // Priority is a connected cast device, then an available and connected wearable, then the
        // IP player; a missing provider gives noRoute.
        hasConnectedProvider() -> findConnectedProvider() ?: noRoute
        isWearableAvailable && isWearableConnected -> wearablePlayerProvider ?: noRoute
        else -> ipPlayerProvider ?: noRoute
    }

    private fun routeForLocalStream(source: LocalStream) =
        when {
            // While a cast device is connected, local files get noRoute.
            hasConnectedProvider() -> noRoute
            else -> localPlayerProvider ?: noRoute
        }

    override fun getDisplayName(context: Context): String =
        when {
            // Returns an empty string when a cast provider is current but no MediaRouter route has
            // been selected yet.
            isCastRouteSelected -> this@StreamingPlayerRouter.selectedRouteForCast?.let {
                "${context.getString(R.string.casting_to)} ${it.name}"
            } ?: ""
            currentRoute == ipPlayerProvider -> context.getString(R.string.internet_stream)
            currentRoute == localPlayerProvider -> context.getString(R.string.local_file)
            else -> ""
        }

    override fun play(bearer: Bearer, source: MediaSource, service: PlayerService, positionMs: Long) {
        // Registers this router on the chosen route, so that its playback events pass through
        // playerEventReceived.
        val route = routeFor(bearer).apply {
            addListener(this@StreamingPlayerRouter)
        }
        // The previous route is stopped before the switch, so two players never run at once.
        if (currentRoute != route) currentRoute.stop()

        // IP sources are marked as neither seekable nor buffered before playback starts.
        if (source.type == MediaSourceType.IP) {
            source.setIsSeekable(false)
            source.setIsBuffered(false)
        }
        currentRoute = route
        // Each branch needs both the route and the bearer type to match. When none matches,
        // nothing is played, but currentRoute already points to the new route.
        when {
            route == wearablePlayerProvider && bearer is IpStream ->
                wearablePlayerProvider?.play(bearer, source, service, positionMs)
            route == ipPlayerProvider && bearer is IpStream ->
                ipPlayerProvider?.play(bearer, source, service, positionMs)
            route == localPlayerProvider && bearer is LocalStream ->
                localPlayerProvider?.play(bearer, source, service, positionMs)
            route in (castPlayerProviders ?: emptyList()) && bearer is IpStream ->
                castPlayerProviders?.let { list ->
                    list[list.indexOf(route)].play(bearer, source, service, positionMs)
                }
            else -> {
            }
        }
    }

    override fun stop() {
        // On a cast route, stop pauses instead, so listeners hear onRoutePaused and not
        // onRouteStopped.
        if (isCastRouteSelected) pause()
        else {
            currentRoute.stop()
            notifyRouteStopped(currentRoute)
        }
    }

    override fun pause() {
        currentRoute.pause()
        notifyRoutePaused(currentRoute)
    }

    override fun release() {
        routeListeners.clear()
        ipPlayerProvider?.release()
        castPlayerProviders?.forEach {
            it.unregister(this)
            it.release()
        }
        localPlayerProvider?.release()
        noRoute.release()
        wearableManager?.removeListener(this)
        // Removes the discovery callback added by startCastDiscovery.
        localRouter?.removeCallback(routeCallback)
    }

    override fun getPlaybackSpeed(): Float {
        return currentRoute.playbackSpeed
    }

    override fun playerEventReceived(evt: PlaybackEvent) {
        // Cast connect and disconnect events re-route playback, and every other event goes on to
        // the player event listeners.
        when (evt.type) {
            PlaybackEvent.EventType.CAST_DEVICE_CONNECTED,
            PlaybackEvent.EventType.CAST_DEVICE_DISCONNECTED -> handleCastDeviceEvent(evt)
            else -> notifyPlayerEvent(evt)
        }
    }

    private fun handleCastDeviceEvent(evt: PlaybackEvent) {
        // Routing is recomputed from the current bearer. For example, an IpStream playing on the
        // IP player when a device connects resolves to that connected cast provider, with
        // connected=true because the state is PLAYING. The same event while paused gives
        // connected=false.
        val newRoute = routeFor(currentRoute.bearer)
        val playbackState = currentRoute.playbackState
        val playing = playbackState == PlaybackEvent.PlaybackState.PLAYING || playbackState == PlaybackEvent.PlaybackState.BUFFERING
        val connected = playing && evt.type == PlaybackEvent.EventType.CAST_DEVICE_CONNECTED
        // Listeners are told before currentRoute changes, so they receive the old route as
        // oldRoute.
        notifyRouteChange(newRoute, currentRoute, connected)
        currentRoute = newRoute
        updateMediaNotification()
    }

    override fun addRouteListener(callback: RouteListener) {
        if (routeListeners.contains(callback)) return
        routeListeners.add(callback)
    }


    override fun setCastPlayerProviders(providers: List<CastStreamingPlayerProvider<*, IpStream>>?) {
        // Old providers are detached before the new ones are registered, and the selector is
        // rebuilt from the new providers' ids.
        castPlayerProviders?.forEach { it.unregister(this) }
        castPlayerProviders = providers
        providers?.forEach { it.addListener(this) }
        rebuildRouteSelector()
        updateMediaNotification()
    }

    override fun addMediaRouterButton(mediaRouterButton: MediaRouteButton) {
        // Does nothing until initialize or setCastPlayerProviders has built a selector.
        val selector = routeSelector ?: return
        Logger.debug(this, "addMediaRouterButton")
        castPlayerProviders?.forEach { it.attachRouterButton(mediaRouterButton) }
        mediaRouterButton.routeSelector = selector
        startCastDiscovery()
    }

    override fun startCastDiscovery() {
        Logger.info(this, "startCastDiscovery")
        val selector = routeSelector ?: return
        // Uses active scanning. Each call adds the callback again with the current selector.
        localRouter?.addCallback(selector, routeCallback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN)
    }

    override fun getRouteName(): String {
        return if (isCastRouteSelected) this.selectedRouteForCast?.name ?: ""
        else ""
    }

    override fun disconnectCast() {
        // Disconnects every cast provider, not only the current one.
        if (isCastRouteSelected) castPlayerProviders?.forEach { it.disconnect() }
    }

    /**
     * Joins every cast provider's ids in list order and keeps duplicates; with no providers it
     * returns an empty list, which gives a selector with no control categories.
     */
    fun collectProviderIds(): List<String> {
        val ids = mutableListOf<String>()
        castPlayerProviders?.forEach { ids.addAll(it.providerIds) }
        return ids
    }

    override fun onNodesChanged(nodes: Map<NodeKey<*>, List<Node>>) {
        if (isWearableAvailable) {
            // Switches only when a node that was connected is no longer connected, or when it has
            // just connected in REMOTE mode. A node that was connected before falls back to the IP
            // player; otherwise the wearable player is taken. Listeners are told connected=false
            // either way.
            if ((wasWearableConnected && !isWearableConnected) || (!wasWearableConnected && isWearableConnected && connectionMode == ConnectionMode.REMOTE)) {
                val next = (if (!wasWearableConnected) wearablePlayerProvider
                           else ipPlayerProvider) ?: noRoute
                // The new route reports its events back to this router.
                next.addListener(this)
                notifyRouteChange(next, currentRoute, false)
                currentRoute = next
                updateMediaNotification()
            }
            // Updated on every call, even when no switch happened, so the next call compares
            // against the latest state.
            wasWearableConnected = isWearableConnected
        }
    }

    private fun updateRouteSelector(selector: MediaRouteSelector) {
        castPlayerProviders?.forEach { it.setRouteSelector(selector) }
    }

    private fun updateMediaNotification() {
        // Shown only when a cast device is connected and a MediaRouter route is selected; when a
        // device is connected but no route is selected, the notification is neither shown nor
        // hidden.
        if (hasConnectedProvider()) {
            this.selectedRouteForCast?.let {
                MediaNotificationController.showNotification(RouteMessage(it))
            }

        } else {
            MediaNotificationController.hideNotification()
        }
    }

    private fun updateRouteAvailability(router: MediaRouter) {
        val available = isRouteAvailable(router)
        if (available != routeAvailable) {
            routeAvailable = available
        }
        // Sent on every callback, even when availability did not change.
        if (available) {
            Logger.debug(this, "Notify route available")
            sendPlayerEvent(PlaybackEvent.EventType.CAST_DEVICES_PRESENT)
        } else {
            Logger.debug(this, "Notify route not available")
            sendPlayerEvent(PlaybackEvent.EventType.NO_CAST_DEVICES_PRESENT)
        }
    }

    private fun isRouteAvailable(router: MediaRouter): Boolean {
        val selector = routeSelector
        return if (selector == null) false else {
            router.isRouteAvailable(
                selector,
                MediaRouter.AVAILABILITY_FLAG_IGNORE_DEFAULT_ROUTE or MediaRouter.AVAILABILITY_FLAG_REQUIRE_MATCH
            )
        }
    }

    private fun sendPlayerEvent(
        type: PlaybackEvent.EventType = PlaybackEvent.EventType.UNKNOWN,
        state: PlaybackEvent.PlaybackState = PlaybackEvent.PlaybackState.UNKNOWN,
        bundle: Bundle? = null
    ) {
        // Always tagged as an IP-type event and sent to the route listeners, not to the player
        // event listeners.
        val evt = PlaybackEvent(this, type, state, MediaSourceType.IP, bundle)
        for (listener in routeListeners)
            listener.playerEventReceived(evt)
    }
}
