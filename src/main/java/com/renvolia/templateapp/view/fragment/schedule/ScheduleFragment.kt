package com.renvolia.templateapp.view.fragment.schedule

import app.ui.bindings.ScheduleDaysCallback
import com.renvolia.templateapp.R
import com.renvolia.templateapp.view.fragment.ScreenFragment

/** The schedule feature: a tab a day, each page a ScheduleDayFragment. */
class ScheduleFragment : ScreenFragment(R.layout.fragment_schedule), ScheduleDaysCallback {
    val fourteenDaySchedule get() = resources.getBoolean(R.bool.fourteen_day_schedule)
}
