/*
 * Holds one episode, the list it sits in and its feature, all set together by setScheduleData.
 * Until that call the episode and feature are null and the list is empty.
 */
package com.renvolia.templateapp.viewmodel.adapter.schedule

import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import lj.BaseViewModel

/**
 * One schedule episode shown in detail, with the day's episodes around it.
 */
class ScheduleEpisodeVM : BaseViewModel<Any>() {

    var currentEpisode: Episode? = null
        private set

    var episodes: List<Episode> = emptyList()
        private set

    var feature: Startup.Station.Feature? = null
        private set

    fun setScheduleData(episode: Episode, episodes: List<Episode>, feature: Startup.Station.Feature?) {
        currentEpisode = episode
        this.episodes = episodes
        this.feature = feature
    }
}
