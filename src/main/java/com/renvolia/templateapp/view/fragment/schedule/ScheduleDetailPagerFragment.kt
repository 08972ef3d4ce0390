package com.renvolia.templateapp.view.fragment.schedule

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.playback.PlaybackController
import com.renvolia.templateapp.R
import com.renvolia.templateapp.view.fragment.ScreenFragment
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail.ScheduleDetailPagerFragmentVM

/** A day's episodes, a page each, opened at the tapped one. */
class ScheduleDetailPagerFragment : ScreenFragment(R.layout.fragment_schedule_detail_pager), ScheduleDetailPagerFragmentVM.View {

    companion object {
        fun newInstance(dayOfTheYear: Int, index: Int) =
            ScheduleDetailPagerFragment().apply { arguments = bundleOf("day" to dayOfTheYear, "index" to index) }
    }

    // Loaded once the view is created, when AppLifecycleManager holds this page as the current
    // fragment, which hosts the pager's pages.
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val vm = ViewModelProvider(this)[ScheduleDetailPagerFragmentVM::class.java]
        PlaybackController.style?.let { vm.style = it }
        vm.view = this
        vm.load(arguments?.getInt("index"), arguments?.getInt("day"), navigator)
    }

    override fun onReady(vm: ScheduleDetailPagerFragmentVM) = bindViewModel(vm)
}
