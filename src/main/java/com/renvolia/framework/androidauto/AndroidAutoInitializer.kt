package com.renvolia.framework.androidauto

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import androidauto.playback.AutoMediaSession
import androidauto.playback.AutoPlaybackManager
import androidauto.playback.PlaybackConfig
import androidx.startup.Initializer
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.framework.utils.UtilsInitializer
import session.PlayerSession
import yg.ImageRequestFactory

class AndroidAutoInitializer : Initializer<AutoPlaybackManager> {
    /**
     * androidx.startup runs UtilsInitializer before this one because it is listed here.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(UtilsInitializer::class.java)

    /**
     * Initializes with the application context, configures it over the app's player and its media
     * session, then returns the same object.
     */
    override fun create(context: Context): AutoPlaybackManager = AutoPlaybackManager.apply {
        initialize(context.applicationContext)
        setConfig(PlaybackConfig(PlayerSession, AutoMediaSession(context.applicationContext),
            ImageRequestFactory("${context.packageName}.albumart"), lifecycleManager = AppLifecycleManager))
        // The car's transport controls reach the player through the session.
        setMediaSessionCallback(object : MediaSessionCompat.Callback() {
            override fun onPlay() = play()
            override fun onPause() = pause()
            override fun onStop() = stop()
            override fun onSkipToNext() = next()
            override fun onSkipToPrevious() = previous()
            override fun onSeekTo(pos: Long) = seekTo(pos)
        })
    }

}
