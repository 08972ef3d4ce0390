package no

import androidx.databinding.ObservableField

/**
 * The push notification topics a user can follow.
 */
class Notifications {

    /**
     * One topic, with whether the user follows it (null until known).
     */
    class NotificationTopic(val id: String? = null, val name: String? = null) {
        private val state = ObservableField<Boolean>()

        fun state(): ObservableField<Boolean> = state
    }
}
