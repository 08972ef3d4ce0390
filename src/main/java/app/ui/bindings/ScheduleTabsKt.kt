/*
 * Builds the schedule day pager and its tabs. setScheduleDays installs a seven- or fourteen-day
 * ScheduleDaysAdapter and links the TabLayout through a TabLayoutMediator. It gives each tab a
 * custom view from createScheduleTab, then, in a posted task, moves to the page for today. Tab
 * position p shows today plus p days in the seven-day schedule, and today plus p minus 7 days in
 * the fourteen-day one.
 */
package app.ui.bindings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.BindingAdapter
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renvolia.framework.mvvvm.applyTextColor
import com.renvolia.framework.mvvvm.view.AimTextView
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.R
import schedule.ScheduleDaysAdapter
import schedule.ScheduleType
import styling.setFontSizeFromStyle
import java.util.Calendar

internal fun createScheduleTab(
    context: Context,
    position: Int,
    style: Styles.Style,
    strings: Languages.Language.Strings,
    isFourteenDaySchedule: Boolean,
    daysOfWeek: Array<String>
): View {
    // Inflated without a parent, so the root's layout params from the XML are not applied.
    val v =
        LayoutInflater.from(context).inflate(R.layout.schedule_tab_view, null)
    // Both text views must exist in schedule_tab_view; !! throws if either is missing.
    val tvTop = v.findViewById<AimTextView>(R.id.txtVwTitle)!!
    val tvBottom: AimTextView =
        v.findViewById<AimTextView>(R.id.txtVwSubTitle)!!
    tvTop.setFontSizeFromStyle(
        style.scheduleDayOfWeekFontSize
    )
    tvTop.applyTextColor(
        style.scheduleDayOfWeekTextColor
    )
    tvBottom.setFontSizeFromStyle(
        style.scheduleDayOfMonthFontSize
    )
    tvBottom.applyTextColor(
        style.scheduleDayOfMonthTextColor
    )
    val cal: Calendar = Calendar.getInstance()
    // Moves the calendar to today minus 7 plus position; a lenient Calendar rolls a value below 1
    // into the previous year.
    val toBeZeroDay =
        ((cal.get(Calendar.DAY_OF_YEAR) - 7) + position)

    cal.set(
        Calendar.DAY_OF_YEAR,
        toBeZeroDay
    )
    // Weekday of the shifted date, which matches the weekday 7 days later, so the seven-day
    // schedule also gets the right name.
    val dow = cal.get(Calendar.DAY_OF_WEEK)
    // In the fourteen-day schedule, positions 0 to 13 cover days -7 to 6 from today; in the
    // seven-day schedule, positions 0 to 6 cover days 0 to 6.
    val dayBase = if (isFourteenDaySchedule) -7 else 0
    val daysFromToday = position + dayBase
    // Days -1, 0 and 1 get the yesterday, today and tomorrow strings; any other day gets its
    // weekday name.
    if (daysFromToday == -1) {
        tvTop.text = strings.day_yesterday
    } else if (daysFromToday == 0) {
        tvTop.text = strings.day_today
    } else if (daysFromToday == 1) {
        tvTop.text = strings.day_tomorrow
    } else {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
        // daysOfWeek, which starts at Sunday.
        tvTop.text = daysOfWeek[dow - 1]
    }
    // The seven-day schedule adds back the 7 days taken off above. Example: today is day 100, a
    // Wednesday, position 3 sets day 96, a Saturday, so the label is Sat, and the bottom line
    // shows the day of month of day 103.
    val dayOfYear: Int =
        cal.get(Calendar.DAY_OF_YEAR) + (if (isFourteenDaySchedule) 0 else 7)
    cal.set(Calendar.DAY_OF_YEAR, dayOfYear)
    tvBottom.text = cal.get(Calendar.DAY_OF_MONTH).toString()
    return v
}

@BindingAdapter(value = ["episodes_schedule_days", "episodes_callback", "episodes_fragment", "episodes_style", "episodes_strings", "episodes_tab_layout"])
fun ViewPager2.setScheduleDays(
    isFourteenDaySchedule: Boolean?,
    callback: ScheduleDaysCallback?,
    scheduleFragment: Fragment?,
    style: Styles.Style,
    strings: Languages.Language.Strings,
    tabLayout: TabLayout?
) {
    // Without a fragment nothing is bound.
    scheduleFragment ?: return
    // A null or false flag means the seven-day schedule.
    val adapter =
        ScheduleDaysAdapter(
            scheduleFragment,
            if (isFourteenDaySchedule == true) ScheduleType.FOURTEEN_DAY else ScheduleType.SEVEN_DAY
        )
    this.adapter = adapter
    callback?.addDisposable {
        adapter.release()
        this.adapter = null
    }
    // Posted so the first page is chosen after the adapter has been set on the pager.
    post {
        scrollToWeek(isFourteenDaySchedule, this)
    }
    // Ordered Sunday first, matching DAY_OF_WEEK minus 1 in createScheduleTab.
    val daysOfWeek = arrayOf(
        strings.day_sun,
        strings.day_mon,
        strings.day_tue,
        strings.day_wed,
        strings.day_thu,
        strings.day_fri,
        strings.day_sat
    )
    // The mediator's configure block is empty: attach() creates one tab per page and keeps tabs
    // and pages in step, while the labels come from the custom views set below.
    tabLayout?.let { tabs ->
        TabLayoutMediator(
            tabs, this
        ) { _, _ ->

        }.attach()

        (0..tabs.tabCount).forEach { position ->
            tabs.getTabAt(position)?.apply {
                customView = createScheduleTab(
                    context,
                    position,
                    style,
                    strings,
                    isFourteenDaySchedule == true,
                    daysOfWeek
                )
            }
        }
    }
}

/**
 * Fourteen-day page 7 is today, the page its tab labels as today; the seven-day schedule starts on
 * page 0, which is also today.
 */
private fun scrollToWeek(
    isFourteenDaySchedule: Boolean?,
    scheduleGallery: ViewPager2
) {
    if (isFourteenDaySchedule == true) {
        scheduleGallery.setCurrentItem(7, false)
    } else {
        scheduleGallery.setCurrentItem(0, false)
    }
}
