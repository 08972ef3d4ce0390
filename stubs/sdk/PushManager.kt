// Stand-in for the push messaging SDK (Firebase Cloud Messaging), which cannot be had here: it keeps
// the user's push choice and the topics they follow in the app's preferences and offers the topics the
// startup config names; deliver() hands a message to the app's listener, as the service's onMessageReceived
// would, where the user has push on.
package push

import androidx.core.content.edit
import app.AppEnvironment
import app.playback.PlaybackController
import no.Notifications.NotificationTopic

object PushManager {
    private const val ENABLED_KEY = "push_enabled"
    private const val TOPIC_KEY = "push_topic_"
    private var messageListener: ((Map<String, String>) -> Unit)? = null

    fun setMessageListener(listener: (Map<String, String>) -> Unit) {
        messageListener = listener
    }

    /** A message's data, as the messaging service delivers it. */
    fun deliver(message: Map<String, String>) {
        if (isEnabled()) messageListener?.invoke(message)
    }

    fun isAvailable() = AppEnvironment.current() != null

    fun isEnabled() = AppEnvironment.current()?.preferences?.getBoolean(ENABLED_KEY, true) ?: false

    fun setEnabled(enabled: Boolean) {
        AppEnvironment.current()?.preferences?.edit { putBoolean(ENABLED_KEY, enabled) }
    }

    fun getTopics(): List<NotificationTopic> = PlaybackController.getPushNotificationConfig()?.topics.orEmpty().onEach {
        if (it.state().get() == null) it.state().set(AppEnvironment.current()?.preferences?.getBoolean(TOPIC_KEY + it.id, false))
    }

    /** Follows the topic while its state is on, else unfollows it. */
    fun updateTopic(topic: NotificationTopic) {
        AppEnvironment.current()?.preferences?.edit { putBoolean(TOPIC_KEY + topic.id, topic.state().get() == true) }
    }

    fun clearTopics() = getTopics().forEach { it.state().set(false); updateTopic(it) }

    fun reset() {
        AppEnvironment.current()?.preferences?.edit { remove(ENABLED_KEY) }
    }
}
