/*
 * Prepares the detail page for one scheduled episode. showEpisode looks the episode up by day and
 * index, feeds it to the episode and player view models, and builds the past catchup episodes of
 * its series. It then formats the episode's date and signals the view. When an episode is found,
 * showEpisode reads strings and player, so both lateinit fields must be set before the call.
 * Disposables from the catchup list collect in a composite.
 */
package com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail

import app.ui.bindings.CatchupItemCallback
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.schedule.getDateTime
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.viewmodel.adapter.schedule.ScheduleEpisodeVM
import app.playback.PlaybackController
import app.ViewModelDelegate
import disposables.CompositeDisposable
import disposal.Disposable
import framework.BaseFragmentVM
import player.Player
import player.PlayerViewModel
import theme.PrimaryColor

class ScheduleDetailFragmentVM : BaseFragmentVM<ScheduleDetailFragmentVM.View>() {
    private var feature: Startup.Station.Feature? = null
    var catchupEpisodes: List<Episode>? = null
        private set
    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings
    lateinit var primaryColor: PrimaryColor
    lateinit var player: Player
    var dateTime: String? = null
        private set

    private val disposer = CompositeDisposable()

    /**
     * Both child view models come from ViewModelDelegate with this as owner, and showEpisode
     * configures them only when the episode exists.
     */
    val episodeVM: ScheduleEpisodeVM by ViewModelDelegate(this, ScheduleEpisodeVM::class)
    val playerVM: PlayerViewModel by ViewModelDelegate(this, PlayerViewModel::class)

    override fun onDestroy() {
        super.onDestroy()
        // Releases every disposer the catchup list registered.
        disposer.dispose()
    }

    fun showEpisode(day: Int, episodeNumber: Int) {
        val feature = PlaybackController.getCurrentFeaturesByType(Startup.FeatureType.SCHEDULE).firstOrNull()
        val episodes = ScheduleFeedRepo.getEpisodesForDay(day)
        // An index outside the list (e.g. -1 for an episode not found) gives no episode, so the view
        // models stay as they were and dateTime becomes null.
        val episode = episodes.getOrNull(episodeNumber)
        episode?.let {
            episodeVM.setScheduleData(it, episodes, feature)
            // The catchup list is the series' catchup feed in reverse order, without the shown
            // episode and without any entry not yet in the past. A missing seriesId leaves it
            // null.
            catchupEpisodes = it.seriesId?.let { seriesId -> ScheduleFeedRepo.getCatchupForSeries(seriesId) }
                ?.toMutableList()?.asReversed()?.apply {
                    remove(it)
                    // Iterate over a copy so upcoming episodes can be removed while looping
                    toList().forEach { catchup ->
                        if (!catchup.isInPast()) remove(catchup)
                    }
                }
            playerVM.initialize(it, episodes, player)
        }
        dateTime = episode?.let { getDateTime(it, strings) }
        // The feature is stored even when no episode was found for the index.
        this.feature = feature
        view?.onReady(this)
    }

    val episodeTitle: String
        get() {
            // Gives an empty string until an episode has been set on episodeVM.
            return episodeVM.currentEpisode?.episodeTitle ?: ""
        }

    val listener = object : CatchupItemCallback {

        override fun addDisposable(disposer: Disposable) {
            this@ScheduleDetailFragmentVM.disposer.addDisposable(disposer)
        }

    }

    interface View : BaseFragmentVM.View<ScheduleDetailFragmentVM>
}
