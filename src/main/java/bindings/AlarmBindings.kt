/*
 * Binds the alarm settings page by hand. The page binding wires a switch, a time picker, a save
 * button and the status text to AlarmSettingsFragment, and it nests a days binding whose seven
 * rows each toggle a weekday in a shared set. LiveData registrations make changes to enabled,
 * status and days rebind, so listeners are detached before values are pushed back into widgets.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import com.renvolia.templateapp.R
import com.renvolia.templateapp.view.fragment.alarm.AlarmSettingsFragment
import java.text.DateFormatSymbols
import java.util.Calendar

class FragmentAlarmSettingsBindingImpl(c: DataBindingComponent?, v: View) : PageBinding<AlarmSettingsFragment>(c, v, 2) {
    /**
     * Binds the existing lytDays child instead of inflating a new one; both !! throw if the layout
     * lacks it.
     */
    private val days = DataBindingUtil.bind<FragmentAlarmSettingsDaysBindingImpl>(root.findViewById(R.id.lytDays)!!)!!

    override fun bind() {
        val page = view ?: return
        updateLiveDataRegistration(0, page.enabled)
        updateLiveDataRegistration(1, page.status)
        root.findViewById<SwitchCompat>(R.id.swtchAlarm)!!.apply {
            // The listener is removed first, so setting isChecked does not write the value back
            // into enabled and start another rebind.
            setOnCheckedChangeListener(null)
            isChecked = page.enabled.value == true
            setOnCheckedChangeListener { _, on -> page.enabled.value = on }
        }
        root.findViewById<TimePicker>(R.id.timePicker)!!.apply {
            // Removed for the same reason: setting hour fires the listener before minute has been
            // restored.
            setOnTimeChangedListener(null)
            hour = page.hour
            minute = page.minute
            setOnTimeChangedListener { _, h, m -> page.hour = h; page.minute = m }
        }
        days.lifecycleOwner = lifecycleOwner
        days.days = page.days
        days.executePendingBindings()
        root.findViewById<View>(R.id.btnSave)!!.setOnClickListener { page.save() }
        root.findViewById<TextView>(R.id.txtAlarmState)!!.text = page.status.value
    }
}

/** The days list: a checked row a day of the week, from the locale's first; a tap checks or unchecks the day in [days]. */
class FragmentAlarmSettingsDaysBindingImpl(c: DataBindingComponent?, v: View) : PlainBinding(c, v, 1) {
    var days: MutableLiveData<Set<Int>>? = null
        set(value) {
            field = value
            invalidateAll()
        }
    private val list = root.findViewById<LinearLayout>(R.id.lstDays)!!
    private val firstDay = Calendar.getInstance().firstDayOfWeek
    /**
     * Orders Calendar day numbers from the locale's first day. With MONDAY (2) first, the order is
     * 2,3,4,5,6,7,1. Each row is inflated into lstDays in that order and keyed by its day number.
     */
    private val rows = (0 until 7).map { (firstDay - 1 + it) % 7 + 1 }.associateWith {
        DataBindingUtil.inflate<AlarmDayCheckListRowBindingImpl>(LayoutInflater.from(root.context), R.layout.alarm_day_check_list_row, list, true)
    }

    override fun bind() {
        updateLiveDataRegistration(0, days)
        // weekdays is indexed by the same Calendar day numbers, 1 to 7, that key rows.
        val names = DateFormatSymbols.getInstance().weekdays
        val checked = days?.value.orEmpty()
        rows.forEach { (day, row) ->
            row.title = names[day]
            row.checked = day in checked
            // Toggles against the set read at this bind: with {2} checked, tapping day 4 writes
            // {2, 4}, and the new value rebinds every row.
            row.onClick = { days?.value = if (day in checked) checked - day else checked + day }
            // Forces the row to rebind now, since its plain fields raise no change notice.
            row.invalidateAll()
            row.executePendingBindings()
        }
    }
}

/** A day's row: its name, checked when the alarm goes off that day. */
class AlarmDayCheckListRowBindingImpl(c: DataBindingComponent?, v: View) : PlainBinding(c, v) {
    var title: CharSequence? = null
    var checked = false
    var onClick: (() -> Unit)? = null

    override fun bind() {
        (root as CheckedTextView).apply {
            text = title
            isChecked = checked
            setOnClickListener { onClick?.invoke() }
        }
    }
}
