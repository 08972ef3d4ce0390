/*
 * Declares a router that picks an output for each stream. createBearer makes a bearer from a media
 * source, routeFor picks the StreamingPlayer for it, and play starts playback there. Cast
 * providers, the route button and discovery are also managed here, and RouteListener adds notice
 * of route switches, pauses and stops to player events.
 */
package bh

import android.content.Context
import androidx.mediarouter.app.MediaRouteButton
import player.MediaSource
import player.PlayerEventListener
import player.PlayerService

/**
 * Picks the output (cast, wearable, IP or local player) for each stream and plays it there.
 */
interface PlayerRouter {
    val currentRoute: StreamingPlayer<*>
    val isRouteAvailable: Boolean
    val isCastDeviceConnected: Boolean
    val isCastRouteSelected: Boolean
    fun initialize(context: Context)
    fun addPlayerEventListener(callback: PlayerEventListener)
    fun addRouteListener(callback: RouteListener)
    /**
     * A null result gives play nothing to take, since play needs a non-null bearer.
     */
    fun createBearer(context: Context, service: PlayerService, source: MediaSource): Bearer?
    fun routeFor(stream: Bearer): StreamingPlayer<*>
    fun getDisplayName(context: Context): String
    fun getRouteName(): String
    fun play(bearer: Bearer, source: MediaSource, service: PlayerService, positionMs: Long)
    fun stop()
    fun pause()
    fun release()
    fun getPlaybackSpeed(): Float
    fun setCastPlayerProviders(providers: List<CastStreamingPlayerProvider<*, IpStream>>?)
    fun addMediaRouterButton(mediaRouterButton: MediaRouteButton)
    fun startCastDiscovery()
    fun disconnectCast()
}

interface RouteListener : PlayerEventListener {
    fun onRouteSwitched(newRoute: StreamingPlayer<*>, oldRoute: StreamingPlayer<*>, connected: Boolean)
    fun onRoutePaused(route: StreamingPlayer<*>)
    fun onRouteStopped(route: StreamingPlayer<*>)
}
