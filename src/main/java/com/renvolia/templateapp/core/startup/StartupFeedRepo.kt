/*
 * Keeps one parsed startup configuration in process-wide state and answers questions about it. Its
 * getters fall back to null, false, an empty list or a fresh empty object while nothing is loaded.
 * init must run first: it builds the request from the server URL and package name, blocks until
 * the fetch finishes, and stores the result only on success. The current and foreground station
 * ids are held alongside it; setDefaultStation picks them, and the station getters resolve them
 * against the loaded list.
 */
package com.renvolia.templateapp.core.startup

import android.content.SharedPreferences
import app.Listen
import com.renvolia.framework.feed.JsonFeed
import config.AppConfig
import feedconfig.FeedConfig
import kotlinx.coroutines.runBlocking
import logging.Logger
import request.FeedRequest
import request.FeedRequestProvider
import resources.BundledResources

/**
 * Loads the startup feed from the feed server and answers what the app asks of it: the stations,
 * the current station and the app-wide settings.
 */
object StartupFeedRepo {

    /**
     * The key under which setDefaultStation reads the saved station id from the SharedPreferences
     * it is given.
     */
    const val DEFAULT_STATION_KEY = "default_station_id"

    private var feed: JsonFeed<Startup>? = null
    private var startup: Startup? = null
    private var currentStationId: String? = null
    private var foregroundStationId: String? = null
    private var appPackageName: String? = null

    /** Fetches the startup feed, waiting for it, so that the app starts with its stations. */
    fun init(config: AppConfig, appPackageName: String, username: String, password: String, appSettings: SharedPreferences) {
        this.appPackageName = appPackageName
        // The server URL is joined directly to the package name, so it must end in a separator;
        // for example, a base ending in / and package pkg give <base>pkg/startup.json.
        val request = FeedRequest("Startup", "${config.feedServerUrl}$appPackageName/startup.json")
        val feedConfig = FeedConfig(FeedRequestProvider(request, username, password),
            BundledResources.getBundledResourceDescriptors()?.get("startup.json"))
        val startupFeed = JsonFeed(feedConfig, Startup::class.java)
        feed = startupFeed
        // runBlocking holds the calling thread until fetch completes, so the config is either set
        // or logged as failed before init returns.
        val result = runBlocking { startupFeed.fetch() }
        // success is compared with true because it may be null. On any other value, startup keeps
        // its previous value, which is null on a first call.
        if (result.success == true) {
            startup = result.items
            Logger.info(this, "Startup loaded with ${getStations().size} stations")
        } else {
            Logger.error(this, result.error, "Problem loading the startup feed")
        }
    }

    /**
     * Leaves appPackageName as init set it, so getAppPackageName still answers after cleanup.
     */
    fun cleanUp() {
        feed?.stopFeed()
        feed = null
        startup = null
        currentStationId = null
        foregroundStationId = null
    }

    fun getStartup(): Startup? = startup

    fun getStations(): List<Startup.Station> = startup?.stations ?: emptyList()

    fun getStationWithId(stationId: String): Startup.Station? = getStations().find { it.stationId == stationId }

    // Current station
    fun isCurrentStation(stationId: String) = currentStationId == stationId

    fun clearCurrentStation() {
        currentStationId = null
    }

    fun getCurrentStationId(): String? = currentStationId

    fun setCurrentStation(stationId: String) {
        currentStationId = stationId
    }

    /**
     * Does not store the fallback: currentStationId stays null, so getCurrentStation still returns
     * null.
     */
    fun getCurrentStationIdOrDefault(): String? = currentStationId ?: getStations().firstOrNull()?.stationId

    fun getForegroundStationId(): String? = foregroundStationId

    /**
     * Null both when no station is selected and when the stored id matches no loaded station, for
     * example when init failed and the list is empty.
     */
    fun getCurrentStation(): Startup.Station? = currentStationId?.let { getStationWithId(it) }

    /** The saved default station (the settings offer it when the app launches on a primary station), else the one nearest the listener, else the first. */
    fun setDefaultStation(prefs: SharedPreferences, nearestStationId: String? = null) {
        val saved = prefs.getString(DEFAULT_STATION_KEY, null)
        // A saved id wins over the nearest one, but only if it names a loaded station. A saved id
        // that matches none goes straight to the first station, skipping nearestStationId; for
        // example, saved x, nearest b and stations a, b give a.
        currentStationId = (saved ?: nearestStationId)?.let { getStationWithId(it) }?.stationId ?: getStations().firstOrNull()?.stationId
        // The foreground id starts equal to the current one; both are null when no stations are
        // loaded.
        foregroundStationId = currentStationId
    }

    fun getCurrentStationFeatures(): List<Startup.Station.Feature> = getCurrentStation()?.features ?: emptyList()

    /** The slides of the current station's home feature (HOME, or else HOME2). */
    fun getCurrentStationHomeHeroSlides(): List<Startup.Station.Feature.HeroSlide> {
        val station = getCurrentStation() ?: return emptyList()
        // Takes the first HOME feature, and the first HOME2 only when there is no HOME. A HOME
        // feature without slides still wins and yields an empty list.
        val home = station.getFeatureByType(Startup.FeatureType.HOME).firstOrNull()
            ?: station.getFeatureByType(Startup.FeatureType.HOME2).firstOrNull()
        return home?.heroSlides ?: emptyList()
    }

    fun getCurrentStationSwitcherLogo(): String? = getCurrentStation()?.switcherLogoUrl

    /** The drawable station_switcher_logo_<station id> when the app bundles one. */
    fun getCurrentStationSwitcherLogoRes(): Int? {
        val app = Listen.get() ?: return null
        // The elvis return exits the whole method when no station is selected. The id is
        // lowercased and each character outside a-z, 0-9 and underscore is replaced, so Radio-1
        // gives station_switcher_logo_radio_1.
        val name = "station_switcher_logo_${getCurrentStationId() ?: return null}".lowercase().replace(Regex("[^a-z0-9_]"), "_")
        // getIdentifier returns 0 for an unknown name, which is mapped to null here.
        return app.resources.getIdentifier(name, "drawable", app.packageName).takeIf { it != 0 }
    }

    // Areas
    fun getAreas(): List<Startup.Area> = startup?.areas ?: emptyList()

    /**
     * Returns a new empty AreaConfig rather than null, so callers can read its title without a
     * check; the CMP and rating getters below follow the same pattern.
     */
    fun getAreaConfig(): Startup.AreaConfig = startup?.areaConfig ?: Startup.AreaConfig()

    // Adverts
    fun getCurrentStationAdvertByType(type: Startup.AdvertType): List<Startup.Advert> =
        getCurrentStation()?.adverts?.filter { it.type == type } ?: emptyList()

    fun getAppAdvertsBySource(source: Startup.AdvertSource): List<Startup.Advert> =
        startup?.adverts?.filter { it.source == source } ?: emptyList()

    fun appHasAdvertsWithSourceType(source: Startup.AdvertSource) = getAppAdvertsBySource(source).isNotEmpty()

    fun getAdsWizzSDK(): Startup.AdsWizzSDK? = startup?.adsWizzSDK

    // App settings
    fun getNineGroupSSOLogin(): Startup.NineGroupSSOLogin = startup?.nineGroupSSOLogin ?: Startup.NineGroupSSOLogin()

    /**
     * Tests the parsed value directly, because the getter above never returns null.
     */
    fun hasNineGroupSSOLogin() = startup?.nineGroupSSOLogin != null

    fun getCMP(): Startup.CMP = startup?.cmp ?: Startup.CMP()

    fun getContextualRatingConfig(): Startup.Rating = startup?.contextualRating ?: Startup.Rating()

    fun getLoginConfig(): Startup.Login? = startup?.login

    fun hasLogin() = getLoginConfig() != null

    /**
     * True only when a login object exists and its required flag is set.
     */
    fun isLoginRequired() = getLoginConfig()?.required == true

    fun getAnalytics(): Startup.Analytics? = startup?.analytics

    /**
     * Prefers the package name in the feed, falling back to the one init was called with.
     */
    fun getAppPackageName(): String? = startup?.appPackageName ?: appPackageName

    fun getIOSBundleId(): String? = startup?.iosBundleId

    fun getLanguageCode(): String? = startup?.languageCode

    fun getMenuAlarmDisabledIconUrl(): String? = startup?.menuAlarmDisabledIconUrl

    fun getMenuAlarmEnabledIconUrl(): String? = startup?.menuAlarmEnabledIconUrl

    fun getMenuSettingsIconUrl(): String? = startup?.menuSettingsIconUrl

    fun getPrivacyUrl(): String? = startup?.privacyUrl

    fun hasPrivacyUrl() = !getPrivacyUrl().isNullOrEmpty()

    fun getTermsUrl(): String? = startup?.termsUrl

    fun hasTermsUrl() = !getTermsUrl().isNullOrEmpty()

    fun getPushNotificationConfig(): Startup.PushNotifications? = startup?.pushNotifications

    fun getDynamicLink(): Startup.DynamicLink? = startup?.dynamicLink

    fun getUserSelectDefaultStationDefinition(): Startup.UserSelectDefaultStation? = startup?.userSelectDefaultStation

    fun userCanSelectDefaultStation() = getUserSelectDefaultStationDefinition()?.enabled == true

    fun shouldAutoPlayOnStartupByDefault() = startup?.autoPlayOnStartup ?: false

    fun isPrivacyConsentRequired() = startup?.privacyConsentRequired ?: false

    /**
     * False until a config is loaded; once loaded, a feed without appLive reads true through the
     * field's initializer.
     */
    fun isAppLive() = startup?.appLive ?: false

    fun isHqStreamSettingsEnabled() = startup?.hqStreamSettingsEnabled ?: false
}
