package com.renvolia.templateapp.view.fragment.schedule

import com.renvolia.templateapp.R
import com.renvolia.templateapp.view.fragment.ScreenFragment

/** The schedule feature: a tab a day, each page a ScheduleDayFragment. */
class ScheduleFragment : ScreenFragment(R.layout.fragment_schedule)
