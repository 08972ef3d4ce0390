package config

import android.content.Context
import com.renvolia.templateapp.R

/**
 * Where the app's feeds come from. The feed server's base url is the string resource
 * feed_server_url, unless the system property feed.server.url names another.
 */
class AppConfig(context: Context) {

    val feedServerUrl: String = (System.getProperty("feed.server.url") ?: context.getString(R.string.feed_server_url)).trimEnd('/') + "/"
}
