package alarmevents

import alarm.Alarm
import alarm.AlarmEventListener

/**
 * The listeners to alarm changes; it tells each of them what it is told.
 */
object AlarmEventReceiver : AlarmEventListener {

    private val listeners = mutableSetOf<AlarmEventListener>()

    fun register(listener: AlarmEventListener) {
        listeners.add(listener)
    }

    fun unregister(listener: AlarmEventListener) {
        listeners.remove(listener)
    }

    override fun onAlarmUpdated(alarm: Alarm) = listeners.toList().forEach { it.onAlarmUpdated(alarm) }

    override fun onAlarmCanceled(alarm: Alarm) = listeners.toList().forEach { it.onAlarmCanceled(alarm) }
}
