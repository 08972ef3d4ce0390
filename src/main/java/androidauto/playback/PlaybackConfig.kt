/*
 * Bundles the player, session handler, image factory, analytics, lifecycle manager and lock-screen
 * settings that AutoPlaybackManager forwards to, and passes each one on to BaseConfig. The default
 * instance has none of these collaborators, so the manager's calls do nothing until a real config
 * is set.
 */
package androidauto.playback

import bh.MediaSessionHandler
import player.Player
import com.renvolia.framework.androidauto.view.activity.androidautolockscreen.AndroidAutoLockScreenActivity
import ig.Analytics
import jg.BaseConfig
import com.renvolia.framework.lifecycle.AppLifecycleManager
import yg.ImageRequestFactory

class PlaybackConfig(
    override val player: Player?,
    override val mediaSessionHandler: MediaSessionHandler?,
    override val imageRequestFactory: ImageRequestFactory?,
    override val analytics: Analytics? = null,
    override val lifecycleManager: AppLifecycleManager?,
    override val lockAppWhenRunning: Boolean = true,
    override val lockscreenActivityClass: Class<*> = AndroidAutoLockScreenActivity::class.java
) : BaseConfig(
    player = player,
    mediaSessionHandler = mediaSessionHandler,
    imageRequestFactory = imageRequestFactory,
    analytics = analytics,
    lifecycleManager = lifecycleManager,
    lockAppWhenRunning = lockAppWhenRunning,
    lockscreenActivityClass = lockscreenActivityClass
) {
    companion object {
        /**
         * Built once. defaultConfig returns this same instance on every read.
         */
        private val DEFAULT: PlaybackConfig =
            PlaybackConfig(null, null, null, null, null, true, AndroidAutoLockScreenActivity::class.java)

        val defaultConfig: PlaybackConfig
            get() = DEFAULT
    }
}
