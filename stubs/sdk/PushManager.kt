// Stand-in for the push messaging SDK (Firebase Cloud Messaging), which cannot be had here: it keeps
// the user's push choice in the app's preferences and the topics it is handed; no message ever arrives.
package push

import androidx.core.content.edit
import app.AppEnvironment
import no.Notifications.NotificationTopic

object PushManager {
    private const val ENABLED_KEY = "push_enabled"
    private val topics = ArrayList<NotificationTopic>()

    fun isAvailable() = AppEnvironment.current() != null

    fun isEnabled() = AppEnvironment.current()?.preferences?.getBoolean(ENABLED_KEY, true) ?: false

    fun setEnabled(enabled: Boolean) {
        AppEnvironment.current()?.preferences?.edit { putBoolean(ENABLED_KEY, enabled) }
    }

    fun getTopics(): List<NotificationTopic> = topics

    fun clearTopics() = topics.clear()

    fun reset() {
        AppEnvironment.current()?.preferences?.edit { remove(ENABLED_KEY) }
    }
}
