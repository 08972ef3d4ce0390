package bh

import android.support.v4.media.session.MediaSessionCompat
import player.MediaSource
import player.PlaybackEvent

/** The media session through which the car (or any controller) sees and drives playback. */
interface MediaSessionHandler {
    val sessionToken: MediaSessionCompat.Token?
    val sessionTitle: String?
    val customActionProvider: CustomActionProvider?

    fun updatePlaybackState(state: PlaybackEvent.PlaybackState, position: Long, speed: Float, buffering: Boolean,
                            isPlaying: Boolean, source: MediaSource)
    fun setQueueTitle(title: String?)
    fun setQueue(queue: List<MediaSessionCompat.QueueItem>?)
    fun setCallback(callback: MediaSessionCompat.Callback?)
    fun setCustomActionProvider(provider: CustomActionProvider)
    fun release()
}

/** Adds custom actions to the session's playback state. */
interface CustomActionProvider
