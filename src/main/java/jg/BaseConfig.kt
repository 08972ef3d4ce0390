/*
 * Bundles what a car-facing manager is set up with: player, media session handler, image requests,
 * analytics, lifecycle manager and lock-screen settings; every property is open.
 */
package jg

import bh.MediaSessionHandler
import com.renvolia.framework.lifecycle.AppLifecycleManager
import ig.Analytics
import player.Player
import yg.ImageRequestFactory

open class BaseConfig(
    open val player: Player?,
    open val mediaSessionHandler: MediaSessionHandler?,
    open val imageRequestFactory: ImageRequestFactory?,
    open val analytics: Analytics?,
    open val lifecycleManager: AppLifecycleManager?,
    open val lockAppWhenRunning: Boolean,
    open val lockscreenActivityClass: Class<*>,
)
