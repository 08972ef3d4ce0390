package com.renvolia.framework.androidauto

import android.content.Context
import androidauto.playback.AutoPlaybackManager
import androidx.startup.Initializer
import com.renvolia.framework.utils.UtilsInitializer

class AndroidAutoInitializer : Initializer<AutoPlaybackManager> {
    /**
     * androidx.startup runs UtilsInitializer before this one because it is listed here.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(UtilsInitializer::class.java)

    /**
     * Initializes with the application context, then returns the same object.
     */
    override fun create(context: Context): AutoPlaybackManager = AutoPlaybackManager.apply { initialize(context.applicationContext) }

}
