package alarmevents

import alarm.AlarmEventListener

/**
 * The listeners to alarm changes.
 */
object AlarmEventReceiver {

    private val listeners = mutableSetOf<AlarmEventListener>()

    fun register(listener: AlarmEventListener) {
        listeners.add(listener)
    }

    fun unregister(listener: AlarmEventListener) {
        listeners.remove(listener)
    }
}
