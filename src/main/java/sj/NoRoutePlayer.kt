/*
 * A StreamingPlayer that stays STOPPED at position 0 with duration -1 and ignores every call,
 * listener registration included, so it never sends an event.
 */
package sj

import bh.Bearer
import bh.StreamingPlayer
import player.PlaybackEvent
import player.PlayerEventListener

/**
 * The route taken when no player fits the stream: it plays nothing.
 */
class NoRoutePlayer : StreamingPlayer<Unit> {
    override val bearer: Bearer = object : Bearer {}
    override val playbackState = PlaybackEvent.PlaybackState.STOPPED
    override val playbackSpeed = 1f
    override val positionMs = 0L
    override val durationMs = -1L
    override fun addListener(listener: PlayerEventListener) = Unit
    override fun seekTo(positionMs: Long) = Unit
    override fun stop() = Unit
    override fun pause() = Unit
    override fun release() = Unit
}
