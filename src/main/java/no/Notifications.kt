package no

import androidx.databinding.ObservableField

/**
 * The push notification topics a user can follow.
 */
class Notifications {

    /**
     * One topic, with whether the user follows it (null until known).
     */
    class NotificationTopic(val id: String?, val name: String?) {
        private val state = ObservableField<Boolean>()

        fun state(): ObservableField<Boolean> = state
    }
}
