/*
 * Drives the home hero area: it holds the hero slides, keeps a plain-text description in step with
 * the playback metadata state, and builds the options menu for the playing content. setHomeFeature
 * points HeroSlideRepo at a feature type, loads its slides, and subscribes to metadata-state and
 * player-detail changes; each change rebuilds the description, and cleanUp undoes those
 * subscriptions. Slide events arrive through the HeroCallbacks instance and are relayed to the
 * view's HeroListener. The exceptions are requestContent, which first loads content, and
 * addDisposable, which collects disposers that release disposes. The player field must be set
 * before any state change reaches updateDescription, which reads it.
 */
package com.renvolia.templateapp.viewmodel.view

import android.os.Build
import android.text.Html
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.playback.PlaybackController
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import config.AppFeature
import content.ContentItem
import disposables.CompositeDisposable
import disposal.Disposer
import downloads.DownloadRequest
import app.ui.bindings.HeroSlideListener
import app.ui.bindings.ItemAction
import heroslides.HeroSlideRepo
import icons.SvgIcons
import player.PlayerDetail
import player.Player
import hero.HeroMetadata as ContentMetadata
import menu.HeroOption
import metadata.MetaDataRepo
import metadata.MetaDataState
import mvvm.BaseVM
import mvvm.ObservableValue
import sharing.ContentLoader
import stations.DefaultStationRepo
import toggles.FeatureToggles

class HomeHeroVM : BaseVM<HomeHeroVM.HeroListener>() {

    /**
     * Collects the disposers that slides hand in through setDisposable; it is disposed only in
     * release.
     */
    private val disposable = CompositeDisposable()
    /**
     * Last state seen by stateObserver, reused when a player-detail change needs the description
     * rebuilt; it stays STATE_UNKNOWN until the first state arrives.
     */
    private var heroState: MetaDataState = MetaDataState.STATE_UNKNOWN
    val descriptionLiveData = MutableLiveData<String?>()
    val descriptionVisibleLiveData = MutableLiveData<Boolean?>()
    /**
     * Nullable because cleanUp sets it to null, and replaced by a new instance in setHomeFeature,
     * so the view should read it after that call.
     */
    var heroSlides: ObservableValue<List<Startup.Station.Feature.HeroSlide>?>? = ObservableValue()
    /**
     * A single listener instance handed to slides; its methods reach the view through
     * getViewCallback and do nothing when no view is attached.
     */
    val callbacks = HeroCallbacks()

    interface HeroListener : BaseVM.ViewCallback<HomeHeroVM> {

        fun openOdItem(odItem: ODItem)
        fun openLink(link: String?, name: String?)
        fun onSlideChanged(index: Int, slideCount: Int)
        fun startDownload(downloadRequest: DownloadRequest)
        fun showOptions(metadata: ContentMetadata, options: List<HeroOption>)
        fun playStream(url: String?, title: String?, subtitle: String?, autoPlay: Boolean)
        fun openContent(content: ContentItem)
        fun recordMessage()
        fun sendEmail()
        fun openWhatsApp()
        fun openSms()
        fun callStudio()
    }

    private val stateObserver = Observer<MetaDataState> {
        onHeroStateChanged(it)
    }

    private fun onHeroStateChanged(heroState: MetaDataState) {
        this.heroState = heroState
        updateDescription(heroState)
    }

    private val detailObserver = Observer<PlayerDetail> {
        onDetailChanged(it)
    }

    /**
     * Picks the text to show. While a show is on, it uses the current episode's description, but
     * only if the state is audible and the schedule has a current show. Otherwise it uses the
     * current service's description, but only if the SERVICE_DESCRIPTION toggle is on. Any other
     * combination yields null.
     */
    private fun updateDescription(state: MetaDataState) {
        val isShowing = MetaDataRepo.isShowing(state)
        val isAudible = MetaDataRepo.isAudible(state)
        val currentShow = ScheduleFeedRepo.currentShow
        val currentService = player.getCurrentService()?.takeIf { FeatureToggles.isEnabled(AppFeature.SERVICE_DESCRIPTION) }
        val episodeDescription = if (isShowing) {
            if (isAudible && currentShow != null) {
                currentShow.episodeDescription
            } else null
        } else if (currentService != null) currentService.description else null
        // Visibility is true only for a non-empty description; an empty string hides the view even
        // though an empty text is still posted below.
        descriptionVisibleLiveData.postValue(episodeDescription.isNullOrEmpty().not())
        var html: String? = null
        // Html.fromHtml plus toString reduces the markup to plain text. From API 24 the flagged
        // overload with FROM_HTML_MODE_LEGACY is used, while older releases need the deprecated
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            episodeDescription?.let { html = Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString() }
        } else {
            episodeDescription?.let { html = @Suppress("DEPRECATION") Html.fromHtml(it).toString() }
        }
        descriptionLiveData.postValue(html)
    }

    private fun onDetailChanged(detail: PlayerDetail?) {
        // The detail is ignored, and the description is rebuilt from the last known state.
        updateDescription(heroState)
    }

    override fun release() {

        super.release()
        // Disposes whatever a slide handed over through addDisposable.
        disposable.dispose()
    }

    lateinit var style: Styles.Style
    lateinit var player: Player

    inner class HeroCallbacks : HeroSlideListener {
        override fun startDownload(downloadRequest: DownloadRequest) {
            getViewCallback()?.startDownload(downloadRequest)
        }

        /**
         * Options are built from MetaDataRepo.getState() at the time of the tap, not from the
         * cached heroState.
         */
        override fun showOptions(metadata: ContentMetadata) {
            getViewCallback()?.showOptions(metadata, buildOptions(MetaDataRepo.getState()))
        }

        override fun playStream(streamUrl: String?, title: String?, logo: String?, isPodcast: Boolean) {
            getViewCallback()?.playStream(streamUrl, title, logo, isPodcast)
        }

        override fun openLink(link: String, name: String?) {
            getViewCallback()?.openLink(link, name)
        }

        override fun openOdItem(odItem: ODItem) {
            getViewCallback()?.openOdItem(odItem)
        }

        /**
         * Routes a slide's disposer into the shared composite, which ties its lifetime to release
         * rather than to cleanUp.
         */
        override fun addDisposable(disposable: Disposer) {
            this@HomeHeroVM.setDisposable(disposable)
        }

        override fun openSms() {
            getViewCallback()?.openSms()
        }

        override fun openWhatsApp() {
            getViewCallback()?.openWhatsApp()
        }

        override fun recordMessage() {
            getViewCallback()?.recordMessage()
        }

        override fun sendEmail() {
            getViewCallback()?.sendEmail()
        }

        /**
         * Content is requested with the current language strings; if the loader returns null,
         * nothing is opened.
         */
        override fun requestContent() {
            ContentLoader.requestContent(LanguagesFeedRepo.getStrings()) {
                it?.let { content -> getViewCallback()?.openContent(content) }
            }
        }

        override fun callStudio() {
            getViewCallback()?.callStudio()
        }

        override fun onSlideChanged(position: Int, count: Int) {
            getViewCallback()?.onSlideChanged(position, count)
        }
    }

    /**
     * Returns a fresh list whose first entry is always SHARE. The contact entries follow in a
     * fixed order (call, WhatsApp, SMS, email, record message). Each needs both its contact detail
     * and a state that is either showing or nothing playing, so in any other state only SHARE and
     * possibly the default-station entry remain. Each entry carries its own action lambda, so the
     * caller runs it without going back through this view model.
     */
    fun buildOptions(heroState: MetaDataState): MutableList<HeroOption> {
        val options = arrayListOf<HeroOption>()
        val isShowing = MetaDataRepo.isShowing(heroState)
        val isNothing = MetaDataRepo.isNothingPlaying(heroState)
        val hasEmail = !PlaybackController.email.isNullOrEmpty()
        val hasTelephone = !PlaybackController.telephone.isNullOrEmpty()
        val hasSmsNumber = !PlaybackController.smsNumber.isNullOrEmpty()
        val hasRecordMessageUrls = PlaybackController.recordAudioUrls.isNotEmpty()
        val hasWhatsApp = !PlaybackController.whatsApp.isNullOrEmpty()
        // These three values decide the default-station entry at the end; when no default station
        // is saved, defaultStationId is null.
        val canSetAsDefaultStation = PlaybackController.userCanSelectDefaultStation()
        val currentStationId = PlaybackController.getCurrentStation()?.stationId
        val defaultStationId = DefaultStationRepo.getDefaultStation()?.stationId
        val strings = LanguagesFeedRepo.getStrings()
        options.add(HeroOption(
                svgResource = SvgIcons.ic_share,
                label = strings.options_menu_share.orEmpty(),
                itemAction = ItemAction.SHARE,
                action = {
                    ContentLoader.requestContent(LanguagesFeedRepo.getStrings()) { content ->
                        content?.let {
                            getViewCallback()?.openContent(it)
                        }
                    }
                }))
        if (hasTelephone && (isShowing || isNothing)) {
            options.add(HeroOption(
                    svgResource = SvgIcons.ic_call,
                    label = strings.options_menu_call_studio.orEmpty(),
                    itemAction = ItemAction.CALL_US,
                    action = { getViewCallback()?.callStudio() }))
        }
        if (hasWhatsApp && (isShowing || isNothing)) {
            options.add(HeroOption(
                    svgResource = SvgIcons.ic_whatsapp,
                    label = strings.options_menu_whatsapp.orEmpty(),
                    itemAction = ItemAction.WHATS_APP,
                    action = { getViewCallback()?.openWhatsApp() }))
        }
        if (hasSmsNumber && (isShowing || isNothing)) {
            options.add(HeroOption(
                    svgResource = SvgIcons.ic_sms,
                    label = strings.options_menu_sms.orEmpty(),
                    itemAction = ItemAction.TEXT_US,
                    action = { getViewCallback()?.openSms() }))
        }
        if (hasEmail && (isShowing || isNothing)) {
            options.add(HeroOption(
                    svgResource = SvgIcons.ic_email,
                    label = strings.options_menu_email.orEmpty(),
                    itemAction = ItemAction.EMAIL_US,
                    action = { getViewCallback()?.sendEmail() }))
        }
        if (hasRecordMessageUrls && (isShowing || isNothing)) {
            options.add(HeroOption(
                    svgResource = SvgIcons.ic_record_message,
                    label = strings.options_menu_record_message.orEmpty(),
                    itemAction = ItemAction.RECORD_MESSAGE,
                    action = { getViewCallback()?.recordMessage() }))
        }
        // If allowed to select default station, show this option for all but the current default station
        if (canSetAsDefaultStation && currentStationId != null) {
            // A null defaultStationId never equals a non-null current id, so with no default saved
            // the option appears for any current station.
            if (currentStationId != defaultStationId) {
                options.add(HeroOption(
                        svgResource = SvgIcons.ic_default_station,
                        label = strings.set_default_station.orEmpty(),
                        itemAction = ItemAction.SET_AS_DEFAULT_STATION,
                        action = { DefaultStationRepo.setDefaultStation(currentStationId) }))
            }
        }
        return options
    }

    /**
     * Adds to the composite rather than replacing its contents, so every disposer handed in is
     * kept until release.
     */
    fun setDisposable(disposable: Disposer) {
        this.disposable.addDisposable(disposable)
    }

    /**
     * Order matters here: the feature type is set on HeroSlideRepo before its slides are read, and
     * only then are the state and detail observers registered.
     */
    fun setHomeFeature(homeFeatureType: Startup.FeatureType) {
        HeroSlideRepo.setFeatureType(homeFeatureType)
        heroSlides = ObservableValue()
        heroSlides?.update(HeroSlideRepo.getSlides())
        MetaDataRepo.observeState(stateObserver)
        PlaybackController.observeDetail(detailObserver)
    }

    /**
     * Undoes setHomeFeature's subscriptions, then posts null to the slides holder before dropping
     * it; heroSlides stays null until setHomeFeature runs again.
     */
    override fun cleanUp() {
        super.cleanUp()
        MetaDataRepo.removeStateObserver(stateObserver)
        PlaybackController.removeDetailObserver(detailObserver)
        heroSlides?.update(null)
        heroSlides = null
    }
}
