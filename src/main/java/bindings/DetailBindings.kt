/*
 * Binds the schedule and YouTube screens and their detail pages. Each bind reads its fragment or
 * view model and hands the data to a ViewPager2 or list extension that builds the pages or rows.
 * Bindings that need a view model or a style return early without one, while the detail-text
 * bindings set their texts to null instead.
 */
package bindings

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.viewpager2.widget.ViewPager2
import app.playback.PlaybackController
import app.ui.bindings.bindFeatureFeeds
import app.ui.bindings.setEpisodes
import app.ui.bindings.setScheduleDays
import app.ui.bindings.setScheduleDetailItems
import app.ui.bindings.setYouTubeItems
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.youtube.YouTubeItem
import com.renvolia.templateapp.view.fragment.schedule.ScheduleFragment
import com.renvolia.templateapp.view.fragment.youtube.YouTubeDetailPagerFragment
import com.renvolia.templateapp.view.fragment.youtube.YouTubeFragment
import com.renvolia.templateapp.view.view.CatchupItemRecyclerView
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail.ScheduleDetailFragmentVM
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail.ScheduleDetailPagerFragmentVM
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetailpager.YouTubeDetailPagerFragmentVM

class FragmentScheduleBindingImpl(c: DataBindingComponent?, v: View) : ScreenBinding<ScheduleFragment, Any>(c, v) {
    override fun bind() {
        val view = view ?: return
        // Without a current style, the schedule pager is not set up on this bind at all.
        val style = PlaybackController.style ?: return
        root.findViewById<ViewPager2>(R.id.viewPager)!!
            .setScheduleDays(view.fourteenDaySchedule, view, view, style, LanguagesFeedRepo.strings, root.findViewById(R.id.tabLayout))
    }
}

class FragmentScheduleDetailPagerBindingImpl(c: DataBindingComponent?, v: View) : ViewModelBinding<ScheduleDetailPagerFragmentVM>(c, v) {
    override fun bind() {
        val vm = viewModel ?: return
        (root as ViewPager2).setScheduleDetailItems(vm.episodes, vm.startIndex, vm.dayOfTheYear, vm.listener)
    }
}

class FragmentScheduleDetailBindingImpl(c: DataBindingComponent?, v: View) : ViewModelBinding<ScheduleDetailFragmentVM>(c, v) {
    override fun bind() {
        // A null view model does not return early here: every text is set to null, and setEpisodes
        // gets null episodes and a null listener.
        val vm = viewModel
        root.findViewById<TextView>(R.id.txtVwTitle)!!.text = vm?.episodeTitle
        root.findViewById<TextView>(R.id.txtVwSubTitle)!!.text = vm?.dateTime
        root.findViewById<TextView>(R.id.txtVwDescription)!!.text = vm?.episodeVM?.currentEpisode?.episodeDescription
        root.findViewById<CatchupItemRecyclerView>(R.id.catchupList)!!.setEpisodes(vm?.catchupEpisodes, lifecycleOwner, vm?.listener, true)
    }
}

/**
 * The two lambdas pick each catch-up episode's title and programme date for the row.
 */
class ScheduleCatchupItemRowBindingImpl(c: DataBindingComponent?, v: View) :
    ItemRowBinding<Episode>(c, v, { it.episodeTitle }, { it.programmeDate })

class FragmentYouTubeBindingImpl(c: DataBindingComponent?, v: View) : ScreenBinding<YouTubeFragment, Any>(c, v) {
    override fun bind() {
        (root as ViewPager2).bindFeatureFeeds(view?.feature, view, view)
    }
}

class FragmentYouTubeDetailPagerBindingImpl(c: DataBindingComponent?, v: View) :
    ScreenBinding<YouTubeDetailPagerFragment, YouTubeDetailPagerFragmentVM>(c, v) {
    override fun bind() {
        val vm = viewModel ?: return
        (root as ViewPager2).setYouTubeItems(vm.feature, vm.feed, vm.items, vm.startIndex, view, vm.disposeCallback)
    }
}

class FragmentYouTubeDetailBindingImpl(c: DataBindingComponent?, v: View) : ViewModelBinding<YouTubeItem>(c, v) {
    override fun bind() {
        // The text fields live on the YouTubeItem's item; if either one is null, all three texts
        // are cleared.
        val item = viewModel?.item
        root.findViewById<TextView>(R.id.txtVwTitle)!!.text = item?.title
        root.findViewById<TextView>(R.id.txtVwSubTitle)!!.text = item?.date
        root.findViewById<TextView>(R.id.txtVwDescription)!!.text = item?.description
    }
}
