package com.renvolia.templateapp.view.fragment.alarm

import alarm.Alarm
import alarmstore.Alarms
import androidx.lifecycle.MutableLiveData
import com.renvolia.templateapp.R
import com.renvolia.templateapp.view.fragment.ScreenFragment
import java.text.DateFormatSymbols

/** The alarm page: on / off, the time and the days, from the stored alarm; Save stores and sets or cancels it. */
class AlarmSettingsFragment : ScreenFragment(R.layout.fragment_alarm_settings) {
    private val alarm = Alarms.getAlarm()
    val enabled = MutableLiveData(alarm.isEnabled())
    var hour = alarm.hour
    var minute = alarm.minute
    val days = MutableLiveData(alarm.days)
    val status = MutableLiveData<String>()

    fun save() {
        val saved = Alarm(enabled.value == true, hour, minute, days.value.orEmpty())
        Alarms.setAlarm(saved)
        val names = DateFormatSymbols.getInstance().shortWeekdays
        status.value = if (saved.isEnabled()) getString(R.string.alarm_set, (listOf("%02d:%02d".format(hour, minute)) + saved.days.sorted().map { names[it] }).joinToString(", "))
        else getString(R.string.alarm_cancelled)
    }
}
