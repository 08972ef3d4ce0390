package app

import android.app.Application
import android.content.Context

/**
 * The app's Application: the process-wide context that the core reads.
 */
class Listen : Application() {

    val context: Context
        get() = applicationContext

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(com.renvolia.framework.lifecycle.AppLifecycleManager)
    }

    companion object {
        private var instance: Listen? = null

        fun get(): Listen? = instance
    }
}
