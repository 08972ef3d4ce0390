/*
 * Drives the schedule hero slide from the current episode in ScheduleFeedRepo: bind stores the
 * slide, shows the episode current at that moment and then observes episode and progress changes,
 * and cleanUp stops both observations with the same observer instances. Each episode update
 * refills the LiveData fields, and getHeroMetadata reads them back for the hero.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.schedule1

import app.ui.bindings.ItemAction
import adapter.BaseItemVM
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import theme.IconColor
import theme.PrimaryColor
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.schedule.getTime
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import hero.HeroMetadata
import mvvm.BaseVM

/**
 * The VM for the schedule hero slide.
 */
class Schedule1VM : BaseItemVM<Schedule1VM.Schedule1Navigator>() {

    interface Schedule1Navigator : BaseVM.Navigator<Schedule1VM> {
        /**
         * Called to handle the action on the item.
         */
        fun onItemAction(action: ItemAction)
    }

    /**
     * The strings for the current language.
     */
    lateinit var strings: Languages.Language.Strings

    /**
     * The current style.
     */
    lateinit var style: Styles.Style

    /**
     * The current slide.
     */
    private var slide: Startup.Station.Feature.HeroSlide? = null

    /**
     * The primary colour for the feature.
     */
    lateinit var primaryColor: PrimaryColor

    /**
     * The icon colour for the hero.
     */
    lateinit var heroIconColor: IconColor

    val onAir = MutableLiveData<String>()
    val title = MutableLiveData<String>()
    val time = MutableLiveData<String>()
    val imageUrl = MutableLiveData<String>()
    val url = MutableLiveData<String>()
    val visible = MutableLiveData<Boolean>()
    /**
     * Mirrors the repo's current-episode progress as delivered, including null.
     */
    val progress = MutableLiveData<Int>()

    /**
     * The episode observer.
     */
    private val episodeObserver =
        Observer<Episode?> { episode -> updateEpisode(episode = episode) }

    /**
     * The progress observer.
     */
    private val progressObserver =
        Observer<Int?> { integer -> progress.postValue(integer) }

    /**
     * Bind the VM to the slide.
     */
    fun bind(slide: Startup.Station.Feature.HeroSlide) {
        this.slide = slide
        // The slide is set before this block because updateEpisode reads its url as the default
        // image.
        ScheduleFeedRepo.apply {
            // Seeds the fields from the current show so the slide is filled before the first
            // observer callback.
            updateEpisode(episode = getCurrentShow())
            startObservingCurrentEpisode(observer = episodeObserver)
            startObservingCurrentEpisodeProgress(observer = progressObserver)
        }
    }

    /**
     * @see BaseItemVM.cleanUp
     */
    override fun cleanUp() {
        super.cleanUp()
        ScheduleFeedRepo.apply {
            stopObservingCurrentEpisode(observer = episodeObserver)
            stopObservingCurrentEpisodeProgress(observer = progressObserver)
        }
    }

    /**
     * Open the more info screen.
     */
    fun openMoreInfo() {
        navigator?.onItemAction(ItemAction.MORE_INFO)
    }

    /**
     * Open the more screen.
     */
    fun openMore() {
        navigator?.onItemAction(ItemAction.MORE)
    }

    /**
     * Extract the relevant information from the current episode.
     */
    private fun updateEpisode(episode: Episode?) {
        val defaultImage = slide?.url
        when {
            // strings must be assigned before an episode arrives, since this branch reads it.
            episode != null -> {
                visible.postValue(true)
                onAir.postValue(strings.schedule_programme_onair)
                title.postValue(episode.episodeTitle)
                time.postValue(episode.getTime())
                imageUrl.postValue(episode.widescreenImage)
                // With an episode the slide url goes to url, which getHeroMetadata passes as the
                // fallback behind the widescreen image; without one it becomes the main image and
                // the fallback is null.
                url.postValue(defaultImage)
            }

            else -> {
                // With no episode the slide is hidden and title and time are cleared.
                visible.postValue(false)
                title.postValue("")
                time.postValue("")
                imageUrl.postValue(defaultImage)
                url.postValue(null)
            }
        }
    }

    /**
     * Reads the current LiveData values, which include a posted update only once the main thread
     * has dispatched it; a null title or time becomes an empty string, and iconRes is always null.
     */
    override fun getHeroMetadata() = HeroMetadata(
        imageUrl = imageUrl.value,
        imageUrlFallback = url.value,
        iconRes = null,
        title = title.value ?: "",
        subTitle = time.value ?: ""
    )
}
