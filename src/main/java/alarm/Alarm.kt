package alarm

import java.util.Calendar

/**
 * The wake-up alarm, on or off: its time and the days of the week (Calendar.SUNDAY to SATURDAY) it
 * repeats on; with no days it goes off once.
 */
class Alarm(private val enabled: Boolean, val hour: Int = 7, val minute: Int = 0, val days: Set<Int> = emptySet()) {
    fun isEnabled(): Boolean = enabled

    /** The first time after [now] (ms) that the alarm goes off. */
    fun nextTime(now: Long): Long {
        val time = Calendar.getInstance().apply {
            timeInMillis = now
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        while (time.timeInMillis <= now || days.isNotEmpty() && time.get(Calendar.DAY_OF_WEEK) !in days) time.add(Calendar.DAY_OF_MONTH, 1)
        return time.timeInMillis
    }
}
