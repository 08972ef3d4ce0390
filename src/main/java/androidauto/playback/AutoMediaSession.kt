/*
 * Holds one media session and mirrors the player into it: each playback update becomes a session
 * state plus the commands a car may send, while the queue, its title and the command callback pass
 * straight to the session. The queue title is also kept so it can be read back, and a custom
 * action provider is only stored here. The session stays active from construction until release.
 */
package androidauto.playback

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import bh.CustomActionProvider
import bh.MediaSessionHandler
import player.MediaSource
import player.PlaybackEvent

/**
 * The app's media session (androidx.media), through which Android Auto sees the playback state and
 * sends its commands.
 */
class AutoMediaSession(context: Context) : MediaSessionHandler {
    /**
     * Activated at once so controllers can find the session before the first update arrives.
     */
    private val session = MediaSessionCompat(context, "AutoMediaSession").apply { isActive = true }

    override val sessionToken: MediaSessionCompat.Token? get() = session.sessionToken
    override var sessionTitle: String? = null
        private set
    override var customActionProvider: CustomActionProvider? = null
        private set

    override fun updatePlaybackState(state: PlaybackEvent.PlaybackState, position: Long, speed: Float, buffering: Boolean,
                                     isPlaying: Boolean, source: MediaSource) {
        // Buffering outranks playing, which outranks pause; e.g. buffering with isPlaying true
        // reports STATE_BUFFERING, and a PLAYING state with isPlaying false falls to
        // STATE_STOPPED.
        val sessionState = when {
            buffering -> PlaybackStateCompat.STATE_BUFFERING
            isPlaying -> PlaybackStateCompat.STATE_PLAYING
            state == PlaybackEvent.PlaybackState.PAUSED -> PlaybackStateCompat.STATE_PAUSED
            else -> PlaybackStateCompat.STATE_STOPPED
        }
        // Play and stop are always offered; a pausable but unseekable live source adds only pause.
        var actions = PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_STOP
        if (source.canPause()) actions = actions or PlaybackStateCompat.ACTION_PAUSE
        if (source.isSeekable()) actions = actions or PlaybackStateCompat.ACTION_SEEK_TO
        session.setPlaybackState(PlaybackStateCompat.Builder().setActions(actions).setState(sessionState, position, speed).build())
    }

    override fun setQueueTitle(title: String?) {
        sessionTitle = title
        session.setQueueTitle(title)
    }

    override fun setQueue(queue: List<MediaSessionCompat.QueueItem>?) = session.setQueue(queue)

    override fun setCallback(callback: MediaSessionCompat.Callback?) = session.setCallback(callback)

    override fun setCustomActionProvider(provider: CustomActionProvider) {
        customActionProvider = provider
    }

    override fun release() = session.release()
}
