package app

import android.app.Application
import android.content.Context
import app.playback.PlaybackController
import app.playback.StreamPlayerProviderResolver
import app.push.NewsPush
import config.AppConfig
import metadata.MetaDataRepo
import push.PushManager
import session.PlayerSession

/**
 * The app's Application: the process-wide context that the core reads. It starts the player and
 * the playback and feed core, and shows the news pushes delivered.
 */
class Listen : Application() {

    val context: Context
        get() = applicationContext

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(com.renvolia.framework.lifecycle.AppLifecycleManager)
        PlayerSession.initialize(this)
        PlaybackController.setContext(this)
        PlaybackController.initialize(AppConfig(this), packageName, "", "", getSharedPreferences("${packageName}_preferences", MODE_PRIVATE),
            playerProviderResolver = StreamPlayerProviderResolver())
        PlaybackController.initFeeds()
        MetaDataRepo.start(PlayerSession)
        PushManager.setMessageListener { NewsPush.show(this, it) }
    }

    companion object {
        private var instance: Listen? = null

        fun get(): Listen? = instance
    }
}
