/*
 * Plays a bearer on an Android MediaPlayer. play either resumes the prepared player for the same
 * bearer or releases it, builds a new one, sets its data source and prepares it asynchronously,
 * then starts at positionMs once it is prepared. Every state change goes out through send, which
 * also records the PLAYBACK state, to the listeners in the order they were added. Errors, whether
 * from the player or from setting the source, release the player and are reported as STOPPED with
 * an "error" extra, which PlayerSession reads to try the next source.
 */
package sj

import android.media.MediaPlayer
import android.os.Bundle
import bh.Bearer
import bh.IpStream
import bh.LocalStream
import bh.StreamingPlayerProvider
import player.MediaSource
import player.MediaSourceType
import player.PlaybackEvent
import player.PlayerEventListener
import player.PlayerService

/**
 * The IP and local-file route: plays on the device's MediaPlayer. A failure is reported as a
 * STOPPED event whose extras hold "error".
 */
class MediaPlayerProvider<B : Bearer> : StreamingPlayerProvider<MediaPlayer, B> {
    /**
     * Keeps insertion order and ignores a listener added twice.
     */
    private val listeners = LinkedHashSet<PlayerEventListener>()
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set only by the prepared callback; until then the position reads 0, the duration -1, and
     * seek and pause do nothing.
     */
    private var prepared = false
    private var sourceType = MediaSourceType.IP

    /**
     * Starts as an anonymous bearer, so the first play cannot match it and builds a player.
     */
    override var bearer: Bearer = object : Bearer {}
        private set
    override var playbackState = PlaybackEvent.PlaybackState.STOPPED
        private set
    override val playbackSpeed = 1f
    override val positionMs: Long
        get() = if (prepared) mediaPlayer?.currentPosition?.toLong() ?: 0L else 0L
    override val durationMs: Long
        get() = mediaPlayer?.takeIf { prepared }?.duration?.toLong()?.takeIf { it > 0 } ?: -1L

    override fun addListener(listener: PlayerEventListener) {
        listeners.add(listener)
    }

    override fun play(bearer: B, source: MediaSource, service: PlayerService, positionMs: Long) {
        sourceType = source.type
        val current = mediaPlayer
        // The same bearer on a prepared player seeks and starts without buffering again; while
        // preparation is still running, prepared is false, so the player is rebuilt.
        if (current != null && prepared && bearer == this.bearer) {
            current.seekTo(positionMs.toInt())
            current.start()
            send(PlaybackEvent.EventType.PLAYBACK, PlaybackEvent.PlaybackState.PLAYING)
            return
        }
        release()
        this.bearer = bearer
        val player = MediaPlayer()
        mediaPlayer = player
        player.setOnPreparedListener {
            prepared = true
            // A position of 0 or less starts from the beginning without seeking.
            if (positionMs > 0) it.seekTo(positionMs.toInt())
            it.start()
            send(PlaybackEvent.EventType.PLAYBACK, PlaybackEvent.PlaybackState.PLAYING)
        }
        player.setOnBufferingUpdateListener { mp, percent ->
            val duration = durationMs
            send(PlaybackEvent.EventType.PROGRESS, playbackState, Bundle().apply {
                // Example: position 30000 of 120000 gives 25; 100L keeps the product in Long.
                putInt("progress", if (duration > 0) (mp.currentPosition * 100L / duration).toInt() else 0)
                putInt("buffer_progress", percent)
            })
        }
        player.setOnCompletionListener {
            // COMPLETE comes first, then a STOPPED state change.
            send(PlaybackEvent.EventType.COMPLETE, PlaybackEvent.PlaybackState.STOPPED)
            send(PlaybackEvent.EventType.PLAYBACK, PlaybackEvent.PlaybackState.STOPPED)
        }
        player.setOnErrorListener { _, what, _ ->
            release()
            // The player is released before the report, so a retry starts from a fresh player;
            // returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            send(PlaybackEvent.EventType.PLAYBACK, PlaybackEvent.PlaybackState.STOPPED, Bundle().apply { putInt("error", what) })
            true
        }
        try {
            when (bearer) {
                is IpStream -> player.setDataSource(bearer.url)
                is LocalStream -> player.setDataSource(bearer.file.path)
            }
            // BUFFERING is reported before preparation begins.
            send(PlaybackEvent.EventType.PLAYBACK, PlaybackEvent.PlaybackState.BUFFERING)
            player.prepareAsync()
        } catch (e: Exception) {
            // IOException, or IllegalArgumentException for a data source the device can't take
            release()
            send(PlaybackEvent.EventType.PLAYBACK, PlaybackEvent.PlaybackState.STOPPED, Bundle().apply { putInt("error", MediaPlayer.MEDIA_ERROR_IO) })
        }
    }

    override fun seekTo(positionMs: Long) {
        if (prepared) mediaPlayer?.seekTo(positionMs.toInt())
    }

    override fun pause() {
        if (prepared && mediaPlayer?.isPlaying == true) {
            mediaPlayer?.pause()
            send(PlaybackEvent.EventType.PLAYBACK, PlaybackEvent.PlaybackState.PAUSED)
        }
    }

    override fun stop() {
        // Nothing playing means no STOPPED event.
        if (mediaPlayer == null) return
        release()
        send(PlaybackEvent.EventType.PLAYBACK, PlaybackEvent.PlaybackState.STOPPED)
    }

    override fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
        prepared = false
    }

    private fun send(type: PlaybackEvent.EventType, state: PlaybackEvent.PlaybackState, extras: Bundle? = null) {
        if (type == PlaybackEvent.EventType.PLAYBACK) playbackState = state
        val evt = PlaybackEvent(this, type, state, sourceType, extras)
        // Iterates over a copy, so a listener may add or remove listeners during delivery.
        listeners.toList().forEach { it.playerEventReceived(evt) }
    }
}
