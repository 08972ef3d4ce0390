package stubs

// Stand-in for the Chromecast provider (the Google Cast SDK and a cast device are not available
// here): it advertises the remote-playback category, finds no device and never connects, so
// streams take the IP route.

import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import bh.Bearer
import bh.CastStreamingPlayerProvider
import bh.IpStream
import player.MediaSource
import player.PlaybackEvent
import player.PlayerEventListener
import player.PlayerService

class NoCastDeviceProvider : CastStreamingPlayerProvider<Unit, IpStream> {
    override val isConnected = false
    override val providerIds = listOf(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
    override val bearer: Bearer = object : Bearer {}
    override val playbackState = PlaybackEvent.PlaybackState.STOPPED
    override val playbackSpeed = 1f
    override val positionMs = 0L
    override val durationMs = -1L
    override fun play(bearer: IpStream, source: MediaSource, service: PlayerService, positionMs: Long) = Unit
    override fun setRouteSelector(selector: MediaRouteSelector) = Unit
    override fun attachRouterButton(button: MediaRouteButton) = Unit
    override fun addListener(listener: PlayerEventListener) = Unit
    override fun unregister(listener: PlayerEventListener) = Unit
    override fun disconnect() = Unit
    override fun seekTo(positionMs: Long) = Unit
    override fun stop() = Unit
    override fun pause() = Unit
    override fun release() = Unit
}
