/*
 * Backs one day page of the schedule. bind loads the first schedule feature and that day's
 * episodes, stores the navigator, and then tells the view it is ready. An episode click passes the
 * day and the episode's position in the list to the navigator, which opens the schedule detail
 * destination. Disposables handed in through the callback collect in one composite.
 */
package com.renvolia.templateapp.viewmodel.fragment.schedule.scheduleday

import app.ui.bindings.EpisodesCallback
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import app.playback.PlaybackController
import disposables.CompositeDisposable
import disposal.Disposable
import framework.BaseFragmentVM
import navigation.Navigator

class ScheduleDayFragmentVM : BaseFragmentVM<ScheduleDayFragmentVM.View>() {
    var feature: Startup.Station.Feature? = null
        private set
    var episodes: List<Episode>? = null
        private set
    private var dayOfTheYear: Int? = null
    private var pageIndexer: Navigator? = null

    private val disposer = CompositeDisposable()

    fun bind(dayOfTheYear: Int?, pageIndexer: Navigator?) {
        this.dayOfTheYear = dayOfTheYear
        feature = PlaybackController.getCurrentFeaturesByType(Startup.FeatureType.SCHEDULE).firstOrNull()
        episodes = dayOfTheYear?.let { ScheduleFeedRepo.getEpisodesForDay(it) }
        this.pageIndexer = pageIndexer
        view?.onReady(this)
    }

    val listener = object : EpisodesCallback {
        override fun onEpisodeClicked(item: Episode) {
            // A null day is sent as 0, and an item not in the list, or a null list, is sent as
            // index -1.
            pageIndexer?.navigate(
                Navigator.Destination.SCHEDULE_DETAIL, feature,
                data = Pair(dayOfTheYear ?: 0,  episodes?.indexOf(item) ?: -1)
            )
        }

        override fun addDisposable(disposer: Disposable) {
            // Every disposer is held; onCleared disposes them all.
            this@ScheduleDayFragmentVM.disposer.addDisposable(disposer)
        }

    }

    override fun onCleared() {
        super.onCleared()
        disposer.dispose()
    }

    interface View : BaseFragmentVM.View<ScheduleDayFragmentVM>
}
