/*
 * Prepares the data a navigation drawer shows: colors, icons, alarm state, menu entries and the
 * station switcher. `style` and `strings` are lateinit and must be set before `bind`, which reads
 * both. `bind` copies values from the style and `PlaybackController` into fields, posts the first
 * alarm state and registers for alarm events. It then builds the menu and sets up the switcher.
 * The menu callback and both release paths share one `CompositeDisposable`. Alarm events update
 * two places together: `alarmEnabled` and the alarm menu item's own `enabledState`.
 */
package com.renvolia.templateapp.viewmodel.view

import alarm.Alarm
import alarm.AlarmEventListener
import alarmevents.AlarmEventReceiver
import alarmstore.Alarms
import androidx.lifecycle.MutableLiveData
import app.ui.bindings.DrawerCallback
import colors.parseColorInt
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import disposables.CompositeDisposable
import disposal.Disposer
import go.MenuItem
import login.LoginState
import mvvm.BaseViewModel
import navigation.PageIndexer
import app.ViewModelDelegate
import app.playback.PlaybackController
import resources.AlarmDisabledIconResource
import resources.AlarmEnabledIconResource
import resources.FeatureMenuIconResource
import resources.SettingsIconResource
import resources.StationIconResource
import stations.StationSwitchListener

/**
 * Implements `SwitcherCallback` so a station choice in the switcher can be passed on to the drawer
 * view, and `AlarmEventListener` so alarm changes refresh the alarm flags.
 */
class DrawerVM : BaseViewModel<DrawerVM.Drawer>(), StationSwitcherVM.SwitcherCallback, AlarmEventListener {

    /**
     * alarm enabled subject
     */
    val alarmEnabled = MutableLiveData<Boolean>()

    /**
     * no alarms subject
     */
    val noAlarms = MutableLiveData<Boolean>()

    /**
     * drawer view interface
     */
    interface Drawer : BaseViewModel.View<DrawerVM> {

        /**
         * select station
         */
        fun selectStation(stationItem: Startup.Station, listener: StationSwitchListener?)

    }

    /**
     * menu click interface
     */
    val menuClickListener: DrawerCallback = object : DrawerCallback {
        override fun onMenuItemClicked(menuItem: MenuItem) {
            // Navigation uses only the clicked entry's feature; no item is passed.
            pageIndexer?.navigateToPage(feature = menuItem.feature, item = null)
        }

        override fun addDisposable(disposer: Disposer) {
            // Disposables collected here are released in `onCleared` or `onDetach`, whichever runs
            // first.
            this@DrawerVM.disposer.addDisposable(disposer)
        }
    }

    /**
     * page indexer used for navigation
     */
    var pageIndexer: PageIndexer? = null
        /**
         * Assigned only in `bind`, so until then it is null and menu clicks and the navigate
         * methods do nothing.
         */
        private set

    /**
     * alarm menu item
     */
    private var alarmItem: MenuItem? = null

    /**
     * disposer received from the menu callback
     */
    private val disposer = CompositeDisposable()

    /**
     * language strings
     */
    lateinit var strings: Languages.Language.Strings

    /**
     * app style
     */
    lateinit var style: Styles.Style

    /**
     * menu icon masking flag
     */
    var maskMenuIcons: Boolean = true
        private set

    /**
     * whether the station switcher is shown
     */
    var showStationSwitcher: Boolean = true
        private set

    /**
     * station switcher view model
     */
    val stationSwitcher: StationSwitcherVM by ViewModelDelegate(this, StationSwitcherVM::class)

    /**
     * menu items
     */
    val menuItems = MutableLiveData<ArrayList<MenuItem>>()

    /**
     * layout type
     */
    private var layoutType: Startup.LayoutType? = null

    /**
     * background color
     */
    var backgroundColor: String? = null
        private set

    /**
     * surface color
     */
    var surfaceColor: String? = null
        private set

    /**
     * header logo url
     */
    var headerLogoUrl: String? = null
        private set

    /**
     * station icon resource
     */
    var stationIconRes: Int? = null
        private set

    /**
     * menu icon color
     */
    var iconColor: Int? = null
        private set

    /**
     * gradient colors
     */
    var gradientColors: IntArray? = null
        private set

    /**
     * settings icon resource
     */
    var settingsIconRes: Int? = null
        private set

    /**
     * settings icon url
     */
    var settingsIconUrl: String? = null
        private set

    /**
     * alarm disabled icon resource
     */
    var alarmDisabledIconRes: Int? = null
        private set

    /**
     * alarm disabled icon url
     */
    var alarmDisabledIconUrl: String? = null
        private set

    /**
     * alarm enabled icon resource
     */
    var alarmEnabledIconRes: Int? = null
        private set

    /**
     * alarm enabled icon url
     */
    var alarmEnabledIconUrl: String? = null
        private set

    override fun onCleared() {
        super.onCleared()
        disposer.dispose()
        // Pairs with the `register` call in `bind`.
        AlarmEventReceiver.unregister(this)
    }

    /**
     * bind data
     */
    fun bind(
        layoutType: Startup.LayoutType?,
        pageIndexer: PageIndexer,
    ) {
        this.layoutType = layoutType
        this.pageIndexer = pageIndexer
        this.maskMenuIcons = PlaybackController.maskMenuIcons()
        // Null when the style gives no menu icon color.
        iconColor = style.menuIconColor?.parseColorInt()
        settingsIconUrl = PlaybackController.menuSettingsIconUrl
        settingsIconRes = SettingsIconResource().resolve()
        alarmEnabledIconUrl = PlaybackController.menuAlarmEnabledIconUrl
        alarmEnabledIconRes = AlarmEnabledIconResource().resolve()
        alarmDisabledIconUrl = PlaybackController.menuAlarmDisabledIconUrl
        alarmDisabledIconRes = AlarmDisabledIconResource().resolve()
        // Secondary only for a non-dark style outside THEME_ONE. A light style with THEME_ONE, or
        // any dark style, gets primary.
        backgroundColor =
            if (style.type != Styles.StyleType.DARK && layoutType != Startup.LayoutType.THEME_ONE) style.secondaryBackgroundColor
            else style.primaryBackgroundColor
        // Null for THEME_ONE. Otherwise dark uses secondary and light uses primary, so a light
        // style outside THEME_ONE gets a surface different from its background.
        surfaceColor =
            if (layoutType != Startup.LayoutType.THEME_ONE) {
                if (style.type == Styles.StyleType.DARK) style.secondaryBackgroundColor
                else style.primaryBackgroundColor
            } else null
        headerLogoUrl = PlaybackController.headerLogoUrl
        // Null when there is no current station or it has no id.
        stationIconRes = PlaybackController.getCurrentStation()?.stationId?.let { sId ->
            StationIconResource(sId).resolve()
        }
        // Four stops with rising alpha, from fully transparent to opaque: white for any non-dark
        // style, black for dark. Literals above 0x7FFFFFFF are Long in Kotlin, hence `toInt()`.
        gradientColors = if (style.type != Styles.StyleType.DARK) intArrayOf(
            0x00FFFFFF,
            0x55FFFFFF,
            0xAAFFFFFF.toInt(),
            0xFFFFFFFF.toInt()
        ) else intArrayOf(
            0x00000000,
            0x45000000,
            0x90000000.toInt(),
            0xFF000000.toInt()
        )
        // `postValue` delivers on the main thread later, so observers do not see the value during
        // `bind` itself.
        alarmEnabled.postValue(Alarms.getAlarm().isEnabled())
        // True when the current station has no ALARM feature at all.
        noAlarms.postValue(PlaybackController.getCurrentFeaturesByType(Startup.FeatureType.ALARM).firstOrNull() == null)
        // Registered after the first values are posted, so later events overwrite them. Also
        // unregistered in `onDetach`.
        AlarmEventReceiver.register(this)
        // The menu is built before the switcher is set up.
        buildMenuItems()
        setupStationSwitcher()
    }

    /**
     * build menu items
     */
    private fun buildMenuItems() {
        // One `ArrayList` is threaded through the fold. Skipped features return it unchanged:
        // those with no type, those hidden from the menu, and STATIONS or MGS features.
        val items = PlaybackController.currentStationFeatures.fold(ArrayList<MenuItem>()) { acc, feature ->
            if (feature.type == null
                || !feature.showOnMenu
                || feature.type == Startup.FeatureType.STATIONS
                || feature.type == Startup.FeatureType.MGS
            ) {
                acc
            } else {
                // An alarm entry carries both icon pairs plus its own `enabledState`, seeded from
                // the stored alarm's current state.
                val menuItem: MenuItem = if (feature.type == Startup.FeatureType.ALARM) {
                    MenuItem(
                        feature.id,
                        feature,
                        feature.title,
                        feature.menuAlarmDisabledIconUrl,
                        AlarmDisabledIconResource().resolve(),
                        feature.menuAlarmEnabledIconUrl,
                        AlarmEnabledIconResource().resolve(),
                        MutableLiveData(Alarms.getAlarm().isEnabled())
                    ).also {
                        // Set before the login filter below, so alarm events still update this
                        // item even if it is left out of the list. With several alarm features,
                        // the last one is kept.
                        alarmItem = it
                    }
                } else {
                    // A feature with a null id gets no icon resource, only its image url.
                    MenuItem(
                        feature.id,
                        feature,
                        feature.title,
                        feature.menuImageUrl,
                        feature.id?.let { FeatureMenuIconResource(it).resolve() }
                    )
                }
                // Without login every entry is added. With login, only features shown for the
                // current login state are kept.
                if (
                    !PlaybackController.hasLogin() ||
                    feature.shouldShowForLoginState(LoginState.isLoggedIn())
                ) acc.apply {
                    add(menuItem)
                } else acc
            }
        }
        // Posted once per `bind`; a later login change does not rebuild the list until `bind` runs
        // again.
        menuItems.postValue(items)
    }

    /**
     * setup station switcher
     */
    private fun setupStationSwitcher() {
        // The first STATIONS feature, or null when there is none.
        val stationSwitcherFeature =
            PlaybackController.getCurrentFeaturesByType(Startup.FeatureType.STATIONS)
                .takeIf { it.isNotEmpty() }?.first()
        // For example, three stations with no STATIONS feature shows it; one station never does; a
        // STATIONS feature with `showOnMenu` false hides it.
        showStationSwitcher =
            (stationSwitcherFeature == null || stationSwitcherFeature.showOnMenu)
                    && PlaybackController.getStationCount() > 1
        if (
            PlaybackController.getStationCount() > 1 && showStationSwitcher
        ) {
            // This view model becomes the switcher's view, so stations chosen there come back
            // through `onStationSelected`.
            stationSwitcher.setView(this)
            stationSwitcher.setup(
                strings,
                style,
                stationSwitcherFeature,
                PlaybackController.stations
            )
        }
    }

    /**
     * forward the selected station to the view
     */
    override fun onStationSelected(stationItem: Startup.Station, listener: StationSwitchListener?) {
        // Dropped when no view is attached.
        getView()?.selectStation(stationItem, listener)
    }

    /**
     * This is the same release as in onCleared. Disposing empties the disposer, which keeps
     * whichever runs second from disposing again.
     */
    override fun onDetach() {
        super.onDetach()
        disposer.dispose()
        AlarmEventReceiver.unregister(this)
    }

    /**
     * navigate to alarm
     */
    fun navigateToAlarm() {
        // A fresh feature with only its type set; it has no id or title, so navigation can only go
        // by type.
        pageIndexer?.navigateToFeature(feature = Startup.Station.Feature().apply {
            type = Startup.FeatureType.ALARM
        })
    }

    /**
     * navigate to settings
     */
    fun navigateToSettings() {
        // Same pattern as `navigateToAlarm`, with the SETTINGS type.
        pageIndexer?.navigateToFeature(feature = Startup.Station.Feature().apply {
            type = Startup.FeatureType.SETTINGS
        })
    }

    override fun onAlarmUpdated(alarm: Alarm) {
        alarmEnabled.postValue(alarm.isEnabled())
        // Keeps the drawer's alarm flag and the alarm menu entry in step.
        alarmItem?.enabledState?.postValue(alarm.isEnabled())
    }

    override fun onAlarmCanceled(canceledAlarm: Alarm) {
        // Uses the canceled alarm's own enabled state rather than assuming false.
        alarmEnabled.postValue(canceledAlarm.isEnabled())
        alarmItem?.enabledState?.postValue(canceledAlarm.isEnabled())
    }

}
