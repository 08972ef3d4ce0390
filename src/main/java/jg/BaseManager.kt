/*
 * Declares the contract of a car-facing playback manager: transport controls, a list of player
 * services with one current service, read-only playback state, the media session's title, queue
 * and callbacks, and the car callbacks and lock screen. Every member is abstract, so call order
 * and threading are left to the subclass. The type parameter ties setConfig to the subclass's own
 * BaseConfig type. PlaybackCallback and UiListener, declared here, have no members.
 */
package jg

import android.support.v4.media.session.MediaSessionCompat
import bh.Bearer
import bh.CustomActionProvider
import player.MediaSource
import player.MetaDataListener
import player.PlaybackEvent
import player.PlayerDetail
import player.PlayerEventListener
import player.ProgressProvider
import player.PlayerService

/**
 * A car-facing manager: the player's and the media session's members, the car callbacks, and the
 * lock screen, all driven by its config.
 */
abstract class BaseManager<C : BaseConfig> {
    abstract fun play()
    abstract fun pause()
    abstract fun stop()
    abstract fun next()
    abstract fun previous()
    abstract fun hasNext(): Boolean
    abstract fun hasPrevious(): Boolean
    abstract fun seekTo(positionMs: Long)
    abstract fun release()
    /**
     * The service list: setServices takes a start index into the given list and addServices takes
     * a position, while the single add and remove also take the MediaSource involved.
     */
    abstract fun setServices(services: List<PlayerService>, startIndex: Int)
    abstract fun prepare()
    abstract fun reset()
    abstract fun setMute(mute: Boolean)
    abstract fun addServices(services: List<PlayerService>, position: Int)
    abstract fun removeService(service: PlayerService, source: MediaSource)
    abstract fun addService(service: PlayerService, source: MediaSource)
    abstract fun selectService(service: PlayerService)
    abstract val currentService: PlayerService?
    abstract val serviceList: List<PlayerService>?
    abstract val currentBearer: Bearer?
    abstract val positionMs: Long
    abstract val durationMs: Long
    abstract val bufferedDurationMs: Long
    abstract val playbackState: PlaybackEvent.PlaybackState
    abstract val progressProvider: ProgressProvider
    abstract fun addPlayerEventListener(listener: PlayerEventListener)
    abstract fun removePlayerEventListener(listener: PlayerEventListener)
    abstract fun addMetaDataListener(listener: MetaDataListener)
    abstract fun removeMetaDataListener(listener: MetaDataListener)
    abstract fun setNotificationDetail(detail: PlayerDetail)
    abstract val notificationDetail: PlayerDetail?
    abstract val progress: Int
    abstract val bufferProgress: Int
    abstract val startTimeMs: Long
    abstract fun getServiceDurationMs(service: PlayerService): Long
    abstract val isPlaying: Boolean
    abstract val currentSource: MediaSource?
    abstract val playbackSpeed: Float

    /**
     * Takes the state, source, position, speed, buffering flag and playing flag together in one
     * call.
     */
    abstract fun updatePlaybackState(playbackState: PlaybackEvent.PlaybackState, currentSource: MediaSource, position: Long,
                                     speed: Float, buffering: Boolean, isPlaying: Boolean)
    abstract fun setQueueTitle(title: String?)
    abstract val sessionTitle: String?
    abstract fun setQueue(queueList: List<MediaSessionCompat.QueueItem>?)
    abstract fun setMediaSessionCallback(mediaSessionCallback: MediaSessionCompat.Callback)
    abstract fun clearMediaSessionCallback()
    abstract fun setCustomActionProvider(customActionProvider: CustomActionProvider)
    abstract val customActionProvider: CustomActionProvider?
    abstract fun releaseSession()

    /**
     * Car-side wiring: PlaybackCallback instances can be registered, removed or cleared all at
     * once, and setUiListener accepts null.
     */
    abstract fun registerCallback(callback: PlaybackCallback)
    abstract fun removeCallback(callback: PlaybackCallback)
    abstract fun clearCallbacks()
    abstract fun setConfig(config: C)
    abstract fun setUiListener(listener: UiListener?)
    abstract fun attachContext()
    /**
     * This lock-screen pair sits alongside BaseConfig's lockAppWhenRunning flag and lockscreen
     * activity class.
     */
    abstract fun showLockScreenIfLocked()
    abstract fun hideLockScreen()
    abstract fun navigateToDirectory(pageName: String)
}

/** Something the car reports to, such as a media browser service. */
interface PlaybackCallback

/** The UI a manager may report to. */
interface UiListener
