/*
 * Drives the settings screen. setup stores the navigator, fills LiveData flags and labels from
 * playback, push, account, station and consent state, starts observing the default station, and
 * then signals the view. User actions write a single preference back, open another destination
 * through the stored navigator, or run account flows that log out and may stop playback and close
 * the screen. The lateinit strings must be set before setup, since the station label reads it, and
 * player must be set before any logout path that stops playback. onCleared removes the station
 * observer that setup added.
 */
package com.renvolia.templateapp.viewmodel.fragment.settings

import account.AccountManager
import account.SsoAccountManager
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.AppEnvironment
import cache.CacheStore
import cleanup.DataCleaner
import cmp.ConsentPlatform
import com.renvolia.templateapp.core.cmp.TACMPRepo
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.playback.PlaybackController
import consent.CmpManager
import di.CmpRepoDelegate
import framework.BaseFragmentVM
import navigation.Navigator
import player.Player
import push.PushManager
import stations.DefaultStationRepo
import theme.PrimaryColor

class SettingsFragmentVM : BaseFragmentVM<SettingsFragmentVM.View>() {
    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings
    lateinit var primaryColor: PrimaryColor
    lateinit var player: Player

    private var pageIndexer: Navigator? = null

    val autoPlayOnStartup = MutableLiveData<Boolean>()
    val hqStreamOnMobile = MutableLiveData<Boolean>()
    val showPushSetting = MutableLiveData<Boolean>()
    val pushEnabled = MutableLiveData<Boolean>()
    val showAreaSetting = MutableLiveData<Boolean>()
    val showPushTopics = MutableLiveData<Boolean>()
    val showPrivacySetting = MutableLiveData<Boolean>()
    val showTermsSetting = MutableLiveData<Boolean>()
    val showAccount = MutableLiveData<Boolean>()
    val isPremiumEnabled = MutableLiveData<Boolean>()
    val isFlagshipApp = MutableLiveData<Boolean>()
    val showDefaultStationSetting = MutableLiveData<Boolean>()
    val cmpEnabled = MutableLiveData<Boolean>()
    var showHqStreamSetting = MutableLiveData<Boolean>()
        private set
    /**
     * setup replaces this object with the account manager's logged-in LiveData rather than
     * assigning a value, so an observer must attach to it after setup runs.
     */
    var isSignedIn = MutableLiveData<Boolean>()
        private set
    val areaTitle = MutableLiveData<String>()
    val pushTopicsTitle = MutableLiveData<String>()
    val defaultStationLabel = MutableLiveData<String>()
    private val cmpRepo: TACMPRepo by CmpRepoDelegate()

    /**
     * Refreshes the label whenever the station repository reports a change. The station passed in
     * is ignored and the name is read from the repository again.
     */
    private val stationObserver = Observer<Startup.Station?> {
        updateDefaultStationLabel()
    }

    private fun updateDefaultStationLabel() {
        val name = DefaultStationRepo.getDefaultStation()?.name.orEmpty()
        // With a default station named Alpha, the label is the change-default-station string
        // followed by " (Alpha)". With no default station it ends in " ()".
        defaultStationLabel.value = buildString {
            append(strings.settings_menu_change_default_station)
            append(" (")
            append(name)
            append(')')
        }
    }

    /**
     * Deletion runs only after the user confirms. On success, the message is followed by the same
     * logout path as signing out, which may stop the player and close the screen.
     */
    fun confirmDeleteAccount() {
        view?.showConfirmDialog(
            strings.account_delete_alert_title.orEmpty(),
            strings.account_delete_alert_text.orEmpty(),
            strings.ok.orEmpty(), strings.cancel.orEmpty()
        ) { confirmed ->
            if (!confirmed) return@showConfirmDialog
            // Only the first element of the result pair decides success. A failure shows an error
            // and leaves the account state as it was.
            AccountManager.deleteAccount { result ->
                val success = result.first
                if (!success) {
                    view?.showMessage(strings.error_deleting_account.orEmpty())
                } else {
                    view?.showMessage(strings.account_deleted.orEmpty())
                    onAccountDeleted()
                }
            }
        }
    }

    fun handleAccountAction() {
        // A null signed-in value counts as signed out. SSO users are logged out and the screen
        // closes. Others are logged out, with the screen closing only when login is required.
        if (isSignedIn.value == true) {
            if (PlaybackController.hasSsoLogin()) {
                SsoAccountManager.logout()
                view?.finish()
            } else {
                stopPlaybackIfNeeded()
            }
        } else {
            startLogin()
        }
    }

    private fun onAccountDeleted() {
        stopPlaybackIfNeeded()
    }

    fun openPrivacy() {
        // Does nothing until setup has supplied a navigator. Otherwise a new feature carrying the
        // privacy type and title is sent with the privacy URL to the web destination.
        pageIndexer?.let { navigator ->
            val feature = Startup.Station.Feature().apply {
                type = Startup.FeatureType.PRIVACY
                title = strings.settings_menu_option_privacy
            }
            navigator.navigate(
                Navigator.Destination.WEB, feature,
                data = PlaybackController.getPrivacyUrl()
            )
        }
    }

    fun openTerms() {
        // Follows the same pattern as openPrivacy, using the terms type, title and URL.
        pageIndexer?.let { navigator ->
            val feature = Startup.Station.Feature().apply {
                type = Startup.FeatureType.TERMS
                title = strings.settings_menu_option_terms
            }
            navigator.navigate(
                Navigator.Destination.WEB, feature,
                data = PlaybackController.getTermsUrl()
            )
        }
    }

    fun setup(navigator: Navigator?) {
        pageIndexer = navigator
        navigator?.show(Navigator.Destination.SETTINGS)

        isFlagshipApp.value = AppEnvironment.current()?.context
            ?.packageName == "com.example.listenapp"

        val hasSso = PlaybackController.hasSsoLogin()
        // The account row appears when either SSO or regular login is available.
        showAccount.value = hasSso || PlaybackController.hasLogin()

        // Premium requires regular login, so an app with only SSO login reports false.
        isPremiumEnabled.value = PlaybackController.hasLogin() && AccountManager.isPremium()
        showAreaSetting.value = PlaybackController.hasAreas()
        areaTitle.value = PlaybackController.getAreaConfig()?.title
        // Topics are offered only when the config asks for the topics screen and at least one
        // topic exists. A null config or a null topic list gives false.
        showPushTopics.value = PlaybackController.getPushNotificationConfig()?.displayPushTopicsScreen == true
            && PushManager.getTopics()?.isNotEmpty() == true
        pushTopicsTitle.value = PlaybackController.getPushNotificationConfig()?.pushTopicsScreenTitle
        isSignedIn = if (PlaybackController.hasSsoLogin()) {
            SsoAccountManager.loggedInState()
        } else {
            AccountManager.loggedInState()
        }
        showHqStreamSetting.value = PlaybackController.isHqStreamSettingsEnabled()
        hqStreamOnMobile.value = PlaybackController.isHqStreamOnMobile()
        autoPlayOnStartup.value = PlaybackController.isAutoPlayOnStartup()
        pushEnabled.value = PushManager.isEnabled()
        showPushSetting.value = PushManager.isAvailable()
        // Both conditions must hold: the user may choose a default station, and the app launches
        // on its primary station.
        showDefaultStationSetting.value = PlaybackController.userCanSelectDefaultStation() && PlaybackController.launchOnPrimaryStation()
        updateDefaultStationLabel()
        DefaultStationRepo.addObserver(stationObserver)

        val config = PlaybackController.getCmp()
        // Consent preferences show only for the two listed CMP types, and only once the consent
        // manager reports INITIALISED. A null config gives false.
        cmpEnabled.value = (config?.type == Startup.CMPType.DIDOMI || config?.type == Startup.CMPType.SOURCEPOINT) &&
                CmpManager.getState() == ConsentPlatform.State.INITIALISED
        showPrivacySetting.value = PlaybackController.hasPrivacyUrl()
        showTermsSetting.value = PlaybackController.hasTermsUrl()

        view?.onReady(this)
    }

    private fun stopPlaybackIfNeeded() {
        // In the required branch, logout comes before player.stop, so player must be assigned by
        // then. The other branch leaves playback running.
        val loginRequired = PlaybackController.isLoginRequired()
        if (loginRequired) {
            AccountManager.logout()
            player.stop()
            view?.finish()
        } else {
            AccountManager.logout()
        }
    }

    private fun startLogin() {
        AccountManager.login(false)
    }

    override fun onCleared() {
        super.onCleared()
        DefaultStationRepo.removeObserver(stationObserver)
    }

    // Wipes stored preferences and user data, signs out and closes the screen
    fun resetAllData() {
        // commit = true writes the cleared preferences synchronously before the other stores are
        // reset.
        AppEnvironment.current()?.preferences?.edit(commit = true) { clear() }
        CacheStore.clear()
        PlaybackController.resetSettings()
        PlaybackController.resetState()
        PushManager.clearTopics()
        PushManager.reset()
        DataCleaner().clean()
        AccountManager.logout()
        // Both account managers are logged out, whichever login the app uses.
        SsoAccountManager.logout()
        view?.finish()
    }

    fun openCmpPreferences() {
        // These open calls pass only a destination, and each does nothing until setup stores a
        // navigator.
        pageIndexer?.open(Navigator.Destination.CMP_PREFERENCES)
    }

    fun openCategorySettings() {
        pageIndexer?.open(Navigator.Destination.CATEGORY_SETTINGS)
    }

    fun openDefaultStationSettings() {
        pageIndexer?.open(Navigator.Destination.DEFAULT_STATION_SETTINGS)
    }

    fun setPushEnabled(enabled: Boolean) {
        // The setters only forward the value, and the matching LiveData is not updated here.
        PushManager.setEnabled(enabled)
    }

    fun setHqStreamOnMobile(enabled: Boolean) {
        PlaybackController.setUseHqStreamOnMobile(enabled)
    }

    fun openAreaSettings() {
        pageIndexer?.open(Navigator.Destination.AREA_SETTINGS)
    }

    fun setAutoPlayOnStartupEnabled(enabled: Boolean) {
        PlaybackController.setAutoPlayOnStartup(enabled)
    }

    companion object

    interface View : BaseFragmentVM.View<SettingsFragmentVM> {
        fun showConfirmDialog(
            title: String, description: String, confirm: String, cancel: String,
            callback: (result: Boolean) -> Unit
        )

        fun showMessage(message: String)
        fun finish()
    }
}
