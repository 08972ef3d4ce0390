package alarm

/**
 * Told when the alarm is set or changed, and when it is cancelled.
 */
interface AlarmEventListener {
    fun onAlarmUpdated(alarm: Alarm)
    fun onAlarmCanceled(alarm: Alarm)
}
