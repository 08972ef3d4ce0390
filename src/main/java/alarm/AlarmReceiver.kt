package alarm

import alarmstore.Alarms
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.playback.PlaybackController

/**
 * Goes off at the alarm's time: plays the current station, then sets a repeating alarm again for its
 * next day; an alarm with no days is then off.
 */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        PlaybackController.getCurrentStation()?.play()
        val alarm = Alarms.getAlarm()
        Alarms.setAlarm(if (alarm.days.isEmpty()) Alarm(false, alarm.hour, alarm.minute) else alarm)
    }
}
