/*
 * Shows one episode of a schedule day. The view model first receives the current style, the
 * language strings, PlayerSession and this fragment as its view. showEpisode then gets the day and
 * index stored by newInstance, and onReady passes the ready view model to bindViewModel.
 */
package com.renvolia.templateapp.view.fragment.schedule

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.playback.PlaybackController
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.view.fragment.ScreenFragment
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail.ScheduleDetailFragmentVM
import session.PlayerSession

/** One episode: its detail, its player and the series' catch-up. */
class ScheduleDetailFragment : ScreenFragment(R.layout.fragment_schedule_detail), ScheduleDetailFragmentVM.View {

    companion object {
        fun newInstance(dayOfTheYear: Int, index: Int) =
            ScheduleDetailFragment().apply { arguments = bundleOf("day" to dayOfTheYear, "index" to index) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val vm = ViewModelProvider(this)[ScheduleDetailFragmentVM::class.java]
        // The style is assigned only when PlaybackController has one. Otherwise the view model
        // keeps the style it already holds.
        PlaybackController.style?.let { vm.style = it }
        vm.strings = LanguagesFeedRepo.getStrings()
        vm.player = PlayerSession
        vm.view = this
        // requireArguments throws for a fragment built without arguments, so create this fragment
        // through newInstance.
        vm.showEpisode(requireArguments().getInt("day"), requireArguments().getInt("index"))
    }

    override fun onReady(vm: ScheduleDetailFragmentVM) = bindViewModel(vm)
}
