// Stand-in for the push messaging SDK (Firebase Cloud Messaging), which cannot be had here: it keeps
// the user's push choice in the app's preferences and offers the topics the startup config names; no
// message ever arrives.
package push

import androidx.core.content.edit
import app.AppEnvironment
import app.playback.PlaybackController
import no.Notifications.NotificationTopic

object PushManager {
    private const val ENABLED_KEY = "push_enabled"

    fun isAvailable() = AppEnvironment.current() != null

    fun isEnabled() = AppEnvironment.current()?.preferences?.getBoolean(ENABLED_KEY, true) ?: false

    fun setEnabled(enabled: Boolean) {
        AppEnvironment.current()?.preferences?.edit { putBoolean(ENABLED_KEY, enabled) }
    }

    fun getTopics(): List<NotificationTopic> = PlaybackController.getPushNotificationConfig()?.topics.orEmpty()

    fun clearTopics() = getTopics().forEach { it.state().set(false) }

    fun reset() {
        AppEnvironment.current()?.preferences?.edit { remove(ENABLED_KEY) }
    }
}
