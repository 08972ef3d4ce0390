/*
 * Drives a hero slide that shows the newest podcast episode from ODFeedRepo. bindSlide first shows
 * whatever latest item the repo already has, then registers an observer, so later items flow
 * through onLatestItem into showLatestPodcast. showLatestPodcast formats the publish date and
 * rebinds the nested itemVM with this view model as its listener. Downloads and more-info actions
 * are forwarded to the outer listener. cleanUp must run to unregister the observer.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.latestpodcast1

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import player.Player

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.viewmodel.adapter.od.ODItemVM

import app.ui.bindings.ItemAction

import app.ViewModelDelegate

import theme.PrimaryColor

import java.util.Date
import java.util.Locale

import dates.formatDate

import lj.BaseViewModel

import adapter.BaseItemVM

import player.DownloadPlayerViewModel

import downloads.DownloadRequest

class LatestPodcast1VM : BaseItemVM<LatestPodcast1VM.Listener>(),
    ODItemVM.Listener {

    interface Listener : BaseViewModel.Listener<LatestPodcast1VM> {
        fun onAction(action: ItemAction)
        fun onDownload(downloadRequest: DownloadRequest)
    }

    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings
    lateinit var primaryColor: PrimaryColor
    lateinit var player: Player
    private var heroSlide: Startup.Station.Feature.HeroSlide? = null

    private val latestPodcastObserver: Observer<ODItem?> = Observer<ODItem?> { latestODItem ->
        onLatestItem(latestODItem)
    }

    val dateText = MutableLiveData<String>()
    val itemVM: ODItemVM by ViewModelDelegate(this, ODItemVM::class)

    private fun onLatestItem(latestODItem: ODItem?) {
        // A null item leaves the previous date text and itemVM binding in place.
        when {
            latestODItem != null -> {
                showLatestPodcast(latestODItem)
            }
        }
    }

    fun bindSlide(slide: Startup.Station.Feature.HeroSlide) {
        heroSlide = slide
        ODFeedRepo.getLatestPodcast()?.let {
            showLatestPodcast(it)
        }
        ODFeedRepo.startObservingLatestPodcast(latestPodcastObserver)
    }

    fun showLatestPodcast(latestODItem: ODItem) {
        DownloadPlayerViewModel().initialize(latestODItem, listOf(latestODItem), player)
        dateText.value = Date(latestODItem.publishDateMs).formatDate("d MMM yyyy")
        itemVM.run {
            bind(Startup.LayoutType.THEME_ONE, latestODItem, listOf(latestODItem))
            // Setting the listener lets ODItemVM download requests reach onDownload here, which
            // forwards them to this view model's own listener.
            listener = this@LatestPodcast1VM
        }
    }

    override fun onDownload(downloadRequest: DownloadRequest) {
        listener?.onDownload(downloadRequest)
    }

    override fun cleanUp() {
        super.cleanUp()
        // Undoes the registration made in bindSlide; without it the repo keeps the observer after
        // this view model is released.
        ODFeedRepo.stopObservingLatestPodcast(latestPodcastObserver)
    }

    fun showMoreInfo() {
        listener?.onAction(ItemAction.MORE_INFO)
    }

}
