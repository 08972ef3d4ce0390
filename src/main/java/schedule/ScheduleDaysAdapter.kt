package schedule

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renvolia.templateapp.view.fragment.schedule.ScheduleDayFragment
import java.util.Calendar

enum class ScheduleType { FOURTEEN_DAY, SEVEN_DAY }

/** A page a schedule day: the week from today, or the fourteen days from a week ago. */
class ScheduleDaysAdapter(host: Fragment, private val type: ScheduleType) : FragmentStateAdapter(host) {

    private var days = if (type == ScheduleType.FOURTEEN_DAY) 14 else 7

    override fun getItemCount() = days

    override fun createFragment(position: Int): Fragment {
        val firstDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - if (type == ScheduleType.FOURTEEN_DAY) 7 else 0
        return ScheduleDayFragment.newInstance(firstDay + position)
    }

    fun release() {
        days = 0
        notifyDataSetChanged()
    }
}
