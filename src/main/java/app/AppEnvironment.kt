package app

import android.content.Context
import android.content.SharedPreferences

/** The running app's context and the preferences its settings are kept in. */
class AppEnvironment(val context: Context) {

    val preferences: SharedPreferences?
        get() = context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    companion object {
        fun current(): AppEnvironment? = Listen.get()?.let { AppEnvironment(it.context) }
    }
}
