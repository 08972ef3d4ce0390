/*
 * Defines outputs in three layers. StreamingPlayer exposes state, position and basic controls.
 * StreamingPlayerProvider adds play for one bearer type B. CastStreamingPlayerProvider adds cast
 * connection, the route selector and button wiring. No member here uses T.
 */
package bh

import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouteSelector
import player.MediaSource
import player.PlaybackEvent
import player.PlayerEventListener
import player.PlayerService

/**
 * One output that plays bearers, on an engine of type T.
 */
interface StreamingPlayer<T> {
    val bearer: Bearer
    val playbackState: PlaybackEvent.PlaybackState
    val playbackSpeed: Float
    val positionMs: Long
    val durationMs: Long
    fun addListener(listener: PlayerEventListener)
    fun seekTo(positionMs: Long)
    fun stop()
    fun pause()
    fun release()
}

/**
 * B narrows the bearer type, so a provider typed for IpStream cannot be handed a LocalStream.
 */
interface StreamingPlayerProvider<T, B : Bearer> : StreamingPlayer<T> {
    fun play(bearer: B, source: MediaSource, service: PlayerService, positionMs: Long)
}

interface CastPlayerProvider {
    val isConnected: Boolean
}

interface CastStreamingPlayerProvider<T, B : Bearer> : StreamingPlayerProvider<T, B>, CastPlayerProvider {
    val providerIds: List<String>
    fun setRouteSelector(selector: MediaRouteSelector)
    fun attachRouterButton(button: MediaRouteButton)
    fun unregister(listener: PlayerEventListener)
    fun disconnect()
}
