package alarmstore

import alarm.Alarm
import android.content.Context
import app.Listen

/**
 * The stored wake-up alarm; off until one is set.
 */
object Alarms {

    private const val PREFERENCES = "alarm"
    private const val ENABLED = "enabled"

    fun getAlarm(): Alarm =
        Alarm(Listen.get()?.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)?.getBoolean(ENABLED, false) ?: false)
}
