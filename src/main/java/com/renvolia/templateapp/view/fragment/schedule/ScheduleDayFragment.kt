/*
 * Shows one schedule day. newInstance stores the day of the year under "day". onViewCreated
 * registers this fragment as the ScheduleDayFragmentVM's view and binds it with that day and the
 * navigator. onReady passes the ready view model to bindViewModel.
 */
package com.renvolia.templateapp.view.fragment.schedule

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.renvolia.templateapp.R
import com.renvolia.templateapp.view.fragment.ScreenFragment
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduleday.ScheduleDayFragmentVM

/** One day's episodes; a tap opens the episode's detail. */
class ScheduleDayFragment : ScreenFragment(R.layout.fragment_schedule_day), ScheduleDayFragmentVM.View {

    companion object {
        fun newInstance(dayOfTheYear: Int) = ScheduleDayFragment().apply { arguments = bundleOf("day" to dayOfTheYear) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val vm = ViewModelProvider(this)[ScheduleDayFragmentVM::class.java]
        vm.view = this
        // getInt gives 0 when "day" is missing, and null only when there are no arguments at all.
        vm.bind(arguments?.getInt("day"), navigator)
    }

    override fun onReady(vm: ScheduleDayFragmentVM) = bindViewModel(vm)
}
