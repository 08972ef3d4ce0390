/*
 * Supplies a pager over one day's schedule episodes. load stores the start index and day, fetches
 * that day's episodes, and tells the navigator to show the schedule detail destination with the
 * first schedule feature. It then signals the view. Disposables from the list callback are
 * gathered in one composite that is released in onDestroy.
 */
package com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail

import app.ui.bindings.ListCallback
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.playback.PlaybackController
import disposables.CompositeDisposable
import disposal.Disposable
import framework.BaseFragmentVM
import navigation.Navigator

class ScheduleDetailPagerFragmentVM : BaseFragmentVM<ScheduleDetailPagerFragmentVM.View>() {
    var episodes: List<Episode>? = null
        private set
    lateinit var style: Styles.Style
    var startIndex: Int? = null
        private set
    var dayOfTheYear: Int? = null
        private set

    private val disposer = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()
        disposer.dispose()
    }

    fun load(startIdx: Int?, dayOfTheYear: Int?, pageIndexer: Navigator?) {
        // A null start index becomes 0. A null day fetches the episodes of day 0, while
        // dayOfTheYear itself stays null.
        startIndex = startIdx ?: 0
        episodes = ScheduleFeedRepo.getEpisodesForDay(dayOfTheYear ?: 0)
        this.dayOfTheYear = dayOfTheYear
        val feature = PlaybackController.getCurrentFeaturesByType(Startup.FeatureType.SCHEDULE).firstOrNull()
        pageIndexer?.show(Navigator.Destination.SCHEDULE_DETAIL, feature)
        view?.onReady(this)
    }

    val listener = object : ListCallback {
        override fun addDisposable(disposer: Disposable) {
            this@ScheduleDetailPagerFragmentVM.disposer.addDisposable(disposer)
        }
    }

    interface View : BaseFragmentVM.View<ScheduleDetailPagerFragmentVM>
}
