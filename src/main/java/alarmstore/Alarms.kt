package alarmstore

import alarm.Alarm
import alarm.AlarmReceiver
import alarmevents.AlarmEventReceiver
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.Listen
import com.renvolia.templateapp.view.activity.home.HomeActivity

/**
 * The stored wake-up alarm; off until one is set. A set alarm is scheduled with the AlarmManager,
 * which has [AlarmReceiver] go off at its time.
 */
object Alarms {

    private const val PREFERENCES = "alarm"
    private const val ENABLED = "enabled"
    private const val HOUR = "hour"
    private const val MINUTE = "minute"
    private const val DAYS = "days"

    private fun preferences() = Listen.get()?.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    fun getAlarm(): Alarm = preferences()?.let {
        Alarm(it.getBoolean(ENABLED, false), it.getInt(HOUR, 7), it.getInt(MINUTE, 0), it.getStringSet(DAYS, null).orEmpty().map(String::toInt).toSet())
    } ?: Alarm(false)

    /** Stores the alarm, schedules it when on or cancels it when off, and tells the alarm's listeners. */
    fun setAlarm(alarm: Alarm) {
        val context = Listen.get() ?: return
        preferences()!!.edit().putBoolean(ENABLED, alarm.isEnabled()).putInt(HOUR, alarm.hour).putInt(MINUTE, alarm.minute)
            .putStringSet(DAYS, alarm.days.map(Int::toString).toSet()).apply()
        val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val goOff = PendingIntent.getBroadcast(context, 0, Intent(context, AlarmReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        if (alarm.isEnabled()) {
            val show = PendingIntent.getActivity(context, 0, Intent(context, HomeActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
            manager.setAlarmClock(AlarmManager.AlarmClockInfo(alarm.nextTime(System.currentTimeMillis()), show), goOff)
            AlarmEventReceiver.onAlarmUpdated(alarm)
        } else {
            manager.cancel(goOff)
            AlarmEventReceiver.onAlarmCanceled(alarm)
        }
    }
}
