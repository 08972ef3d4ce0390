/*
 * Acts as the single hub between the startup configuration, the content feed repositories and the
 * player session. initialize stores the settings and providers, starts the base repositories and
 * attaches the session listeners. initFeeds, run afterwards, picks a default station and area and
 * starts the feeds for the current station. Track and schedule observers, ad events and service
 * changes update cached data and rebuild a PlayerDetail, which is published through a LiveData and
 * handed to the session for its notification. Local search scoring, location-based station choice
 * and app settings also live here, and clearDown undoes content and core so that initFeeds can
 * start everything again.
 */
package app.playback

import android.content.Context
import android.content.SharedPreferences
import android.location.Location
import android.text.TextUtils
import androidx.core.content.edit
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import appset.AppSetIdProvider
import client.ClientSpecificCore
import colors.parseColorInt
import com.google.android.gms.appset.AppSet
import com.renvolia.framework.feed.FeedItem
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.od.ODFeed
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.social.SocialFeedRepo
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.styles.StylesFeedRepo
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import com.renvolia.templateapp.core.youtube.YouTubeFeedRepo
import com.renvolia.templateapp.core.youtube.YouTubeItem
import config.AppConfig
import dates.formatDate
import dates.toDate
import feedconfig.FeedConfig
import imageres.FeatureImageRes
import imageres.HeroImageRes
import imageres.StationLogoRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import login.LoggedInUserIdProvider
import player.DetailResolver
import player.MediaSource
import player.MetaDataListener
import player.PlaybackEvent
import player.PlayerDetail
import player.PlayerEventListener
import player.PlayerMedia
import player.PlayerService
import request.FeedRequest
import request.FeedRequestProvider
import session.PlayerSession
import stationchange.DefaultStationChangeBehaviour
import stationchange.StationChangeBehaviour
import urls.UrlUtils
import java.lang.ref.WeakReference
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.util.Locale
import kotlin.math.abs

/**
 * A single process-wide instance holds all playback state, the settings handle and the providers.
 * Every field starts empty, null or false until initialize runs, so before then most getters
 * return null, empty lists or stored fallbacks. It is registered as the session's detail resolver,
 * so the session asks it for the text and art of whatever is playing.
 */
object PlaybackController : DetailResolver {

    // Core
    private var coreStarted = false
    /**
     * When true, detail updates are held back while privacy consent is still outstanding; see
     * updateNotificationDetail.
     */
    private var testMode = false
    /**
     * Null until initialize runs. Every settings read or write below is a null-checked call, so
     * before then writes are dropped and reads return their fallback values.
     */
    private var settings: SharedPreferences? = null

    // Data
    private var currentNowPlaying: NowPlaying? = null
    /**
     * These are the latest values from the tracks and schedule observers, reused whenever the
     * detail is rebuilt for an ad break, a service change or consent. buildPlayingDetail prefers
     * the track over the episode, and clearContent sets both to null.
     */
    private var currentEpisode: Episode? = null

    // Player interface
    private var playerProviderResolver: PlayerProviderResolver? = null

    // app set ID provider
    private var appSetIdProvider: AppSetIdProvider? = null

    // logged in user ID provider
    private var loggedInUserIdProvider: LoggedInUserIdProvider? = null

    // whether we are currently in an ad break or not
    private var adBreakStarted: Boolean = false

    /**
     * Only stored here and returned by getAppIdentifier.
     */
    private var appIdentifier: String? = null

    // app set ID reported by the Play services client
    private var clientAppSetId = ""

    /**
     * Set by initialize, by default to a behaviour built from the same settings.
     * checkStationChangeAllowed does nothing until then.
     */
    private var stationChangeBehaviour: StationChangeBehaviour? = null

    // weak reference to latest context
    private var contextWr: WeakReference<Context>? = null

    /**
     * Must run before initFeeds. It records the settings and providers, starts the languages,
     * styles and startup repositories with the given credentials, and hooks the listeners into
     * PlayerSession. setContext has to be called first for the app set ID request to happen;
     * without a live context the request is skipped and appSetId relies on the provider alone.
     */
    fun initialize(config: AppConfig, appPackageName: String, apps1Username: String, apps1Password: String, appSettings: SharedPreferences,
                   testMode: Boolean = false, playerProviderResolver: PlayerProviderResolver, appIdentifier: String? = null,
                   appSetIdProvider: AppSetIdProvider? = null, loggedInUserIdProvider: LoggedInUserIdProvider? = null,
                   stationChangeBehaviour: StationChangeBehaviour = DefaultStationChangeBehaviour(appSettings)) {
        this.settings = appSettings
        this.testMode = testMode
        this.playerProviderResolver = playerProviderResolver
        this.appIdentifier = appIdentifier
        this.appSetIdProvider = appSetIdProvider
        this.loggedInUserIdProvider = loggedInUserIdProvider
        this.stationChangeBehaviour = stationChangeBehaviour

        LanguagesFeedRepo.init(config, apps1Username, apps1Password)
        StylesFeedRepo.init(config, apps1Username, apps1Password)
        StartupFeedRepo.init(config, appPackageName, apps1Username, apps1Password, appSettings)

        // Registering as detailResolver routes the session's resolveDetail calls to this object.
        // The two listeners drive the service-change and ad-break updates defined below.
        PlayerSession.addMetaDataListener(sessionListener)
        PlayerSession.addPlayerEventListener(playerEventListener)
        PlayerSession.detailResolver = this

        // get app set ID
        context?.let {
            // The ID arrives asynchronously. Until the success listener fires, clientAppSetId
            // stays empty and appSetId falls back to the provider or null. A failure is only
            // logged.
            val appSetIdClient = AppSet.getClient(it.applicationContext)
            val appSetIdTask = appSetIdClient.appSetIdInfo
            appSetIdTask.addOnFailureListener { e -> Logger.error(this, e, "Could not obtain app set ID") }
            appSetIdTask.addOnSuccessListener { info -> clientAppSetId = info.id }
        }
    }

    /**
     * A single stored instance, so that clearContent can detach exactly the observer that
     * startFeatures attached.
     */
    private val episodeObserver = Observer<Episode> { setCurrentEpisode(it) }

    // Session and player listeners
    private val sessionListener = object : MetaDataListener {
        // A new service ends any ad-break state. The detail is then rebuilt on the main dispatcher
        // from the cached track and episode.
        override fun onServiceChanged(service: PlayerService?) {
            adBreakStarted = false
            CoroutineScope(Dispatchers.Main).launch {
                updateNotificationDetail(currentNowPlaying, currentEpisode)
            }
        }

        override fun onMediaSourceChanged(source: MediaSource?) {
            // no op
        }
    }

    /**
     * Ad start and ad end each flip the flag and rebuild the detail at once, so the advert title
     * shows only while the break lasts. Every other event type is ignored.
     */
    private val playerEventListener = object : PlayerEventListener {
        override fun playerEventReceived(evt: PlaybackEvent) {
            when (evt.getType()) {
                // Ad breaks
                PlaybackEvent.EventType.AD_STARTED -> {
                    adBreakStarted = true
                    refreshNotificationDetail(adBreakStarted)
                }
                PlaybackEvent.EventType.AD_COMPLETE -> {
                    adBreakStarted = false
                    refreshNotificationDetail(adBreakStarted)
                }
                else -> {
                }
            }
        }
    }

    // App Change
    private fun clearCore() {
        // Resets coreStarted so that a later initFeeds runs its setup again. It also cleans the
        // startup and language repositories, detaches the session metadata listener and stops area
        // change callbacks.
        Logger.info(this, "clearCore")

        // clear down core
        coreStarted = false
        StartupFeedRepo.cleanUp()
        LanguagesFeedRepo.cleanUp()

        ClientSpecificCore.clearCore()

        PlayerSession.removeMetaDataListener(sessionListener)

        areaLiveData.removeOnPropertyChangedCallback(areaChangeListener)
    }

    /**
     * Clears content first, then core. Only after both has coreStarted been reset, so only then
     * can initFeeds restart the feeds.
     */
    fun clearDown() {
        Logger.info(this, "clearDown")
        clearContent()
        clearCore()
    }

    /**
     * Observers are detached before each repo is cleared. Setting value directly requires the main
     * thread, as LiveData's setValue does. After this, the detail is built from the station alone,
     * so that the detail's observers never receive null.
     */
    fun clearContent() {
        Logger.info(this, "clearContent")
        TracksFeedRepo.stopObservingCurrentNowPlaying(nowPlayingObserver)
        TracksFeedRepo.clearDown()

        ScheduleFeedRepo.stopObservingCurrentEpisode(episodeObserver)
        ScheduleFeedRepo.cleanUp()

        // These repositories are cleared but not reinitialized. clearContent alone leaves
        // coreStarted true, so initFeeds will not bring them back until clearCore has also run.
        NewsFeedRepo.clearDown()
        ODFeedRepo.clearDown()
        YouTubeFeedRepo.clearDown()
        SocialFeedRepo.clearDown()

        currentNowPlaying = null
        currentEpisode = null

        // adBreakStarted is left as it is, so if a break is still flagged, the station-only detail
        // shows the advert title.
        detailLiveData.value = buildPlayingDetail(null, null, getCurrentStation(), adBreakStarted)
    }

    // Station
    fun isCurrentStation(stationId: String): Boolean {
        return StartupFeedRepo.isCurrentStation(stationId)
    }

    fun clearCurrentStation() {
        StartupFeedRepo.clearCurrentStation()
    }

    fun getCurrentStation(): Startup.Station? {
        return StartupFeedRepo.getCurrentStation()
    }

    fun getCurrentStationId() = StartupFeedRepo.getCurrentStationId()

    fun getCurrentStationIdOrDefault() = StartupFeedRepo.getCurrentStationIdOrDefault()

    fun isForegroundStationDifferent(): Boolean {
        // Also true when exactly one of the two IDs is null.
        return StartupFeedRepo.getCurrentStationId() != StartupFeedRepo.getForegroundStationId()
    }

    // appSetId
    val appSetId: String?
        get() = appSetIdProvider?.getAppSetId() ?: clientAppSetId.ifEmpty { null }

    /**
     * Only TRACK and SCHEDULE features start anything: each initializes its repository and
     * attaches the observer that feeds the detail. The init and observe calls run once per
     * matching feature in the list.
     */
    private fun startFeatures(features: List<Startup.Station.Feature>) {
        for (theFeature in features) {
            val theFeatureType = theFeature.getType()
            when (theFeatureType) {
                Startup.FeatureType.TRACK -> {
                    TracksFeedRepo.init(theFeature, PlayerSession)
                    TracksFeedRepo.startObservingCurrentNowPlaying(nowPlayingObserver)
                }
                Startup.FeatureType.SCHEDULE -> {
                    ScheduleFeedRepo.init(theFeature)
                    ScheduleFeedRepo.startObservingCurrentEpisode(episodeObserver)
                }
                else -> {
                    // nothing yet
                }
            }
        }
    }

    /**
     * Runs once per core lifetime; later calls do nothing until clearCore resets coreStarted. The
     * order matters. A default station is chosen first. The saved area is selected before the
     * change callback is attached, so that selection does not rebuild any feeds. Features start
     * last, for whichever station is current by then.
     */
    fun initFeeds() {
        if (!coreStarted) {
            Logger.debug(this, "Number of stations " + getStationCount())
            // check if we need to set a default station
            settings?.let {
                // Runs only when no station is current, so an existing selection is kept.
                if (StartupFeedRepo.getCurrentStationId() == null) {
                    Logger.debug(it, "No station has been selected, set a default")
                    StartupFeedRepo.setDefaultStation(it)
                }
            }

            // Falls back to the first area when the saved GUID is missing or matches no area.
            selectAreaById(settings?.getString("app_area_guid", null)) // select area

            areaLiveData.addOnPropertyChangedCallback(areaChangeListener)

            // specific to core
            coreStarted = true

            // load feeds for station
            StartupFeedRepo.getStartup()?.let {
                // These four repositories need a loaded startup; without one they stay
                // uninitialized.
                ODFeedRepo.init(it)
                NewsFeedRepo.init(it)
                YouTubeFeedRepo.init(it)
                SocialFeedRepo.init(it)
            }

            startFeatures(StartupFeedRepo.getCurrentStationFeatures())
        }
    }

    /**
     * Caches the episode so that later rebuilds still see it, then publishes a fresh detail.
     */
    private fun setCurrentEpisode(episode: Episode?) {
        currentEpisode = episode
        updateNotificationDetail(currentNowPlaying, episode)
    }

    // Now playing data
    private fun onNowPlayingChanged(nowPlaying: NowPlaying?) {
        // Caches the track for later rebuilds, then publishes a fresh detail built with the cached
        // episode.
        currentNowPlaying = nowPlaying
        updateNotificationDetail(nowPlaying, currentEpisode)
    }

    // Area
    private val areaLiveData = ObservableField<Startup.Area>()

    /**
     * Null until an area is selected, and again after clearCurrentArea.
     */
    val currentArea: Startup.Area?
        get() = areaLiveData.get()

    /**
     * Fires for area changes once initFeeds has attached it, including a change to null. The OD
     * and news repositories are rebuilt for the new area. If there is a current station ID, the
     * tracks feed restarts, a playing or buffering stream is stopped and replayed, and that
     * station's OD and news feeds are fetched again.
     */
    private val areaChangeListener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            // update feeds
            ODFeedRepo.clearDown()
            NewsFeedRepo.clearDown()
            StartupFeedRepo.getStartup()?.let { startup ->
                ODFeedRepo.init(startup)
                NewsFeedRepo.init(startup)

                // update listening feeds
                getCurrentStation()?.getStationId()?.let { stationId ->
                    val theFeeds = arrayListOf<FeedItem<out Any>>()
                    val odFeeds = ODFeedRepo.getFeedsForStation(stationId)
                    odFeeds?.let { theFeeds.addAll(it) }
                    val newsFeeds = NewsFeedRepo.getFeedsForStation(stationId)
                    newsFeeds?.let { theFeeds.addAll(it) }

                    // notify tracks feed repo of area change
                    TracksFeedRepo.startFeedImmediate()

                    // notify player of area change
                    PlayerSession.getPlaybackState().let {
                        // Only active playback is restarted; a paused or stopped session is left
                        // alone.
                        if (it == PlaybackEvent.PlaybackState.PLAYING || it == PlaybackEvent.PlaybackState.BUFFERING) {
                            PlayerSession.stop()
                            PlayerSession.play()
                        }
                    }

                    Logger.info(startup, "Loading template app content feeds in response to area change...")

                    CoroutineScope(Dispatchers.Main).launch {
                        // The feeds are fetched one after another inside a single main-thread
                        // coroutine, and their results are not used here.
                        theFeeds.forEach { it.fetchItems() }
                    }
                }
            }
        }
    }

    /**
     * Kept as a field so that the same instance passed to startObservingCurrentNowPlaying can
     * later be passed to stopObservingCurrentNowPlaying.
     */
    private val nowPlayingObserver = Observer<NowPlaying?> { onNowPlayingUpdate(it) }

    private fun onNowPlayingUpdate(nowPlaying: NowPlaying?) {
        this.currentNowPlaying = nowPlaying
        onNowPlayingChanged(nowPlaying)
    }

    // Data
    fun loadOdItems(stationId: String, featureId: String, feedId: String, callback: (List<ODItem>?) -> Unit) {
        val theStation = StartupFeedRepo.getStationWithId(stationId)
        val theFeature = theStation?.getFeatureById(featureId)
        val theStationFeed = theFeature?.getFeedById(feedId)
        if (theStation != null && theFeature != null && theStationFeed != null) {
            val theFeed = ODFeedRepo.createFeed(theStation, theFeature, theStationFeed)
            theFeed?.let {
                CoroutineScope(Dispatchers.Main).launch {
                    callback(theFeed.fetchItems())
                }
            }
        } else {
            callback(null)
        }
    }

    /**
     * Follows the same lookup and delivery rules as loadOdItems, with the news repository building
     * the feed.
     */
    fun loadNewsItems(stationId: String, featureId: String, feedId: String, callback: (List<NewsItem>?) -> Unit) {
        val theStation = StartupFeedRepo.getStationWithId(stationId)
        val theFeature = theStation?.getFeatureById(featureId)
        val theStationFeed = theFeature?.getFeedById(feedId)
        if (theStation != null && theFeature != null && theStationFeed != null) {
            val theFeed = NewsFeedRepo.createFeed(theStation, theFeature, theStationFeed)
            theFeed?.let {
                CoroutineScope(Dispatchers.Main).launch {
                    callback(theFeed.fetchItems())
                }
            }
        } else {
            callback(null)
        }
    }

    /**
     * Returns whatever feed the news repository starts for the search; the results reach the
     * callback from there.
     */
    fun searchNews(stationId: String, featureId: String, query: String, callback: (List<NewsItem>?) -> Unit): Startup.Station.Feed? {
        return NewsFeedRepo.startNewsSearch(stationId, featureId, query, callback)
    }

    /**
     * Follows the same lookup and delivery rules as loadOdItems, with the YouTube repository
     * building the feed.
     */
    fun loadYouTubeItems(stationId: String, featureId: String, feedId: String, callback: (List<YouTubeItem>?) -> Unit) {
        val theStation = StartupFeedRepo.getStationWithId(stationId)
        val theFeature = theStation?.getFeatureById(featureId)
        val theStationFeed = theFeature?.getFeedById(feedId)
        if (theStation != null && theFeature != null && theStationFeed != null) {
            val theFeed = YouTubeFeedRepo.createFeed(theStation, theFeature, theStationFeed)
            theFeed?.let {
                CoroutineScope(Dispatchers.Main).launch {
                    callback(theFeed.fetchItems())
                }
            }
        } else {
            callback(null)
        }
    }

    /**
     * Social feeds are resolved from the station and feature only, with no feed ID; otherwise the
     * rules match loadOdItems.
     */
    fun loadSocialItems(stationId: String, featureId: String, callback: (List<SocialItem>?) -> Unit) {
        val theStation = StartupFeedRepo.getStationWithId(stationId)
        val theFeature = theStation?.getFeatureById(featureId)
        if (theStation != null && theFeature != null) {
            val theFeed = SocialFeedRepo.createFeed(theStation, theFeature)
            theFeed?.let {
                CoroutineScope(Dispatchers.Main).launch {
                    callback(theFeed.fetchItems())
                }
            }
        } else {
            callback(null)
        }
    }

    /**
     * Builds an OD feed for each of the feature's feeds, skipping any the repository cannot
     * create. It then fetches them in order and concatenates their items, and a feed returning
     * null adds nothing. For example, feeds yielding 3 items, null and 2 items give a 5-item list.
     * If no feed could be created, the callback receives an empty list rather than null.
     */
    fun loadOdFeeds(stationId: String, featureId: String, callback: (List<ODItem>?) -> Unit) {
        val theStation = StartupFeedRepo.getStationWithId(stationId)
        val theFeature = theStation?.getFeatureById(featureId)
        if (theStation != null && theFeature != null) {
            val theFeeds = theFeature.getFeeds()
            if (theFeeds.isNullOrEmpty()) {
                callback(null)
            } else {
                val theODFeeds = arrayListOf<ODFeed>()
                theFeeds.forEach { theFeed ->
                    val theODFeed = ODFeedRepo.createFeed(theStation, theFeature, theFeed)
                    theODFeed?.let {
                        theODFeeds.add(it)
                    }
                }

                Logger.info(this, "Loading OD feeds...")

                CoroutineScope(Dispatchers.Main).launch {
                    callback(theODFeeds.flatMap { it.fetchItems() ?: emptyList() })
                }
            }
        } else {
            callback(null)
        }
    }

    /**
     * Returns a feed describing the search at once, while the results arrive later through the
     * callback. The feed is marked failed when the station or feature is unknown, when the URL
     * cannot be used, or when the fetch yields null. In every failure path the callback receives
     * null.
     */
    fun createSearchFeed(stationId: String, featureId: String, query: String, callback: (List<ODItem>?) -> Unit): Startup.Station.Feed {
        // OD Feed search config
        val theStation = StartupFeedRepo.getStationWithId(stationId)
        val theFeature = theStation?.getFeatureById(featureId)
        val theSearchFeed = Startup.Station.Feed().apply {
            setTitle("Search")
            // #QUERY# in the feature's search URL is replaced with the URL-encoded query text. The
            // URL is null when the feature is unknown or has no search URL.
            var theUrl = theFeature?.getSearchUrl()
            if (theFeature != null && theUrl != null) {
                // URLEncoder produces form encoding. For example, the query rock & roll turns a
                // search URL ending q=#QUERY# into one ending q=rock+%26+roll.
                theUrl = theUrl.replace("#QUERY#", URLEncoder.encode(query, "UTF-8"))
            } else {
                theUrl = null
            }
            setUrl(theUrl)
        }

        if (theStation != null && theFeature != null) {
            val featureName = theFeature.getTitle()
            val feedName = theSearchFeed.getTitle()
            var theDynamicUrl: String = ""
            // If the URL cannot be parsed, the unmodified URL is used. If that is also null, the
            // feed is returned unfetched, marked failed, and the callback gets null.
            try {
                theDynamicUrl = UrlUtils.urlString(URL(theSearchFeed.getUrl()))
            } catch (e: MalformedURLException) {
                Logger.error(this, e, "Could not apply dynamic url parameters")
                theDynamicUrl = theSearchFeed.getUrl() ?: run { // unable to submit search
                    callback(null)
                    theSearchFeed.setFailed(true)
                    return theSearchFeed
                }
            }

            // The request is named after the feature title and the feed title Search. The ODFeed
            // is constructed directly rather than through ODFeedRepo.createFeed.
            val theFeedRequest = FeedRequest("$featureName : $feedName ODFeed", theDynamicUrl)
            val theFeedConfig = FeedConfig(requestProvider = FeedRequestProvider(theFeedRequest))
            val theODFeed = ODFeed(theStation, theFeature, theSearchFeed, theFeedConfig)
            CoroutineScope(Dispatchers.Main).launch {
                val theItems = theODFeed.fetchItems()
                // The failed flag is set before the callback runs, so a callback that inspects the
                // returned feed already sees it.
                if (theItems == null) {
                    theSearchFeed.setFailed(true)
                }
                callback(theItems)
            }

            return theSearchFeed
        } else {
            callback(null)
            theSearchFeed.setFailed(true)

            return theSearchFeed
        }
    }

    // Search
    fun search(query: String): Pair<List<Pair<Int, ODItem>>, List<Pair<Int, Startup.Station>>> {
        // Returns the OD item matches and the station matches, each sorted with the highest score
        // first. Both lists are empty for an empty query.
        return Pair(searchOdItems(query), searchStations(query))
    }

    /**
     * Scores every cached OD item against the query. The whole query scores 200 if it equals the
     * cleaned title, otherwise 100 if the title contains it, plus 40 if the cleaned description
     * contains it. Each word then adds 10 if it equals the title or else 5 if the title contains
     * it, plus 2 if the description contains it. Only positive scores are kept. Example: the title
     * Morning Show! cleans to Morning Show, and the query morning show scores 200 + 5 + 5 = 210
     * when the description matches nothing.
     */
    private fun searchOdItems(query: String): ArrayList<Pair<Int, ODItem>> {
        val theOdItemResults = arrayListOf<Pair<Int, ODItem>>()

        if (TextUtils.isEmpty(query)) {
            return theOdItemResults
        }

        val theODItems = ODFeedRepo.getODItems()
        // The split is on runs of whitespace and empty pieces are dropped, so leading spaces
        // produce no empty word; an empty word would be contained in every title.
        val theWords = query.split("\\s+".toRegex()).filter { it.isNotEmpty() }.toTypedArray()
        if (!theODItems.isNullOrEmpty()) {
            for (theItem in theODItems) {
                val theItemTitle = theItem.title?.cleanText()
                val theItemDescription = theItem.description?.cleanText()
                var theScore = 0

                // The query itself is not cleaned, so a query carrying punctuation, such as show!,
                // can neither equal nor be found in a cleaned title.
                if (theItemTitle != null && theItemTitle.equals(query, ignoreCase = true)) {
                    theScore += 200
                } else if (theItemTitle != null && theItemTitle.contains(query, ignoreCase = true)) {
                    theScore += 100
                }

                if (theItemDescription != null && theItemDescription.contains(query, ignoreCase = true)) {
                    theScore += 40
                }

                for (theWord in theWords) {
                    if (theItemTitle != null && theItemTitle.equals(theWord, ignoreCase = true)) {
                        theScore += 10
                    } else if (theItemTitle != null && theItemTitle.lowercase(Locale.getDefault()).contains(theWord.lowercase(Locale.getDefault()))) {
                        theScore += 5
                    }

                    if (theItemDescription != null && theItemDescription.contains(theWord, ignoreCase = true)) {
                        theScore += 2
                    }
                }

                if (theScore > 0) {
                    theOdItemResults.add(Pair(theScore, theItem))
                }
            }
        }

        // The lambda names its parameters in reverse, so it returns second score minus first and
        // the list sorts in descending order. sortWith is stable, so equal scores keep the
        // repository's order.
        var comparator: Comparator<Pair<Int, ODItem>> = Comparator<Pair<Int, ODItem>> { rhs, lhs -> lhs.first - rhs.first }
        theOdItemResults.sortWith(comparator)

        return theOdItemResults
    }

    /**
     * Removes every character that is not an ASCII letter, digit or space, then trims only the
     * ends. For example, Café – Live becomes Caf  Live, with two inner spaces.
     */
    private fun String.cleanText(): String {
        return this.replace("[^A-Za-z0-9 ]".toRegex(), "").trim()
    }

    /**
     * Uses the same scoring as OD titles, applied to station names, with no description term. A
     * station whose name is null never scores.
     */
    private fun searchStations(query: String): ArrayList<Pair<Int, Startup.Station>> {
        val theStationResults = arrayListOf<Pair<Int, Startup.Station>>()

        if (TextUtils.isEmpty(query)) {
            return theStationResults
        }

        val theWords = query.split("\\s+".toRegex()).filter { it.isNotEmpty() }.toTypedArray()
        for (theItem in StartupFeedRepo.getStations()) {
            val theItemName = theItem.getName()?.cleanText()
            var theScore = 0

            if (theItemName != null && theItemName.equals(query, ignoreCase = true)) {
                theScore += 200
            } else if (theItemName != null && theItemName.contains(query, ignoreCase = true)) {
                theScore += 100
            }

            for (theWord in theWords) {
                if (theItemName != null && theItemName.equals(theWord, ignoreCase = true)) {
                    theScore += 10
                } else if (theItemName != null && theItemName.lowercase(Locale.getDefault()).contains(theWord.lowercase(Locale.getDefault()))) {
                    theScore += 5
                }
            }

            if (theScore > 0) {
                theStationResults.add(Pair(theScore, theItem))
            }
        }

        val comparator = Comparator<Pair<Int, Startup.Station>> { rhs, lhs -> lhs.first - rhs.first }
        theStationResults.sortWith(comparator)

        return theStationResults
    }

    // features
    fun getAllFeatures(): List<Startup.Station.Feature> {
        // Concatenates every station's features in station order; a station with null features
        // adds nothing.
        val theFeatures = arrayListOf<Startup.Station.Feature>()
        val theStations = getStationsOrEmpty()

        if (theStations.isEmpty()) {
            return theFeatures
        }

        theStations.forEach { theStation ->
            val theStationFeatures = theStation.getFeatures()
            theFeatures.addAll(theStationFeatures ?: emptyList())
        }
        return theFeatures
    }

    val currentStationFeatures: List<Startup.Station.Feature>
        get() {
        return getCurrentStation()?.getFeatures() ?: emptyList()
    }

    fun getCurrentStationFeature(featureId: String): Startup.Station.Feature? {
        return getCurrentStation()?.getFeatureById(featureId)
    }

    fun getCurrentFeaturesByType(featureType: Startup.FeatureType): List<Startup.Station.Feature> {
        return getCurrentStation()?.getFeatureByType(featureType) ?: emptyList()
    }

    fun getFeature(stationId: String, featureId: String): Startup.Station.Feature? {
        return getStationById(stationId)?.getFeatureById(featureId)
    }

    fun getStationFeatures(stationId: String): List<Startup.Station.Feature> {
        return getStationById(stationId)?.getFeatures() ?: emptyList()
    }

    fun getFeaturesByType(stationId: String, featureType: Startup.FeatureType): List<Startup.Station.Feature> {
        val theStation = getStationById(stationId)
        return theStation?.getFeatureByType(featureType) ?: emptyList()
    }

    /**
     * Empty when the current station lacks the feature or the feature has no links.
     */
    fun getFeatureLinks(featureId: String): List<Startup.Station.Link> {
        return getCurrentStationFeature(featureId)?.getLinks() ?: emptyList()
    }

    /**
     * HOME2 takes precedence over HOME here. homeLayout and getDefaultHeroImage give HOME
     * precedence instead.
     */
    val homeFeature: Startup.Station.Feature?
        get() {
        val theHomeFeatures = getCurrentFeaturesByType(Startup.FeatureType.HOME)
        val theHome2Features = getCurrentFeaturesByType(Startup.FeatureType.HOME2)
        return if (theHome2Features.isNotEmpty()) {
            theHome2Features.first()
        } else if (theHomeFeatures.isNotEmpty()) {
            theHomeFeatures.first()
        } else {
            null
        }
    }

    /**
     * Here HOME's layout wins over HOME2's. A missing layout or a missing feature falls back to
     * THEME_ONE.
     */
    val homeLayout: Startup.LayoutType
        get() {
        val theHomeFeatures = getCurrentFeaturesByType(Startup.FeatureType.HOME)
        val theHome2Features = getCurrentFeaturesByType(Startup.FeatureType.HOME2)
        return if (theHomeFeatures.isNotEmpty()) {
            theHomeFeatures[0].getLayout() ?: Startup.LayoutType.THEME_ONE
        } else if (theHome2Features.isNotEmpty()) {
            theHome2Features[0].getLayout() ?: Startup.LayoutType.THEME_ONE
        } else {
            Startup.LayoutType.THEME_ONE
        }
    }

    /**
     * Only the first feature of the type is consulted.
     */
    fun getDefaultFeatureImageUrl(featureType: Startup.FeatureType): String? {
        val theFeatures = getCurrentFeaturesByType(featureType)
        val theFeature = if (theFeatures.isNotEmpty()) theFeatures.first() else null
        if (theFeature == null) {
            return null
        }
        return theFeature.getDefaultImageUrl()
    }

    /**
     * There are three outcomes. It returns -1 when the current station has no feature of the type,
     * and null when that feature has no ID or there is no current station ID. Otherwise it returns
     * the value resolved for the station and feature ID pair, which buildPlayingDetail passes on
     * as the image resource.
     */
    fun getFeatureTrackingId(featureType: Startup.FeatureType): Int? {
        val theFeatures = getCurrentFeaturesByType(featureType)
        val theFeature = if (theFeatures.isNotEmpty()) theFeatures.first() else null
        if (theFeature == null) {
            return -1
        }
        val theFeatureId = theFeature.getId() ?: return null
        return getCurrentStation()?.getStationId()?.let { FeatureImageRes(it, theFeatureId).resolve() }
    }

    /**
     * The first HOME feature is used whenever one exists, even if its hero image is null; only
     * without one is the first HOME2 feature consulted.
     */
    fun getDefaultHeroImage(type: Startup.HeroType): String? {
        val theHomeFeatures = getCurrentFeaturesByType(Startup.FeatureType.HOME)
        val theHomeFeature = if (theHomeFeatures.isNotEmpty()) theHomeFeatures.first() else null
        val theHome2Features = getCurrentFeaturesByType(Startup.FeatureType.HOME2)
        val theHome2Feature = if (theHome2Features.isNotEmpty()) theHome2Features.first() else null
        if (theHomeFeature == null && theHome2Feature == null) {
            return null
        }
        return if (theHomeFeature != null) {
            theHomeFeature.getDefaultHeroImage(type)
        } else {
            theHome2Feature?.getDefaultHeroImage(type)
        }
    }

    fun getHeroTrackingId(type: Startup.HeroType): Int? {
        // Null when there is no current station.
        return getCurrentStation()?.getStationId()?.let { HeroImageRes(it, type).resolve() }
    }

    fun getHeroIconsColor(): Int {
        // Parses the colour string of homeFeature, so HOME2 takes precedence here. The result is
        // -1 when there is no such feature, no colour, or the parse yields null.
        return homeFeature?.getHeroIconsColor()?.parseColorInt() ?: -1
    }

    fun getHomeHeroSlides() = StartupFeedRepo.getCurrentStationHomeHeroSlides()

    // location
    fun stationSelectionUsesLocation(): Boolean {
        // True when any station's HQ or LQ stream URL contains the #LAT# or #LON# placeholder. A
        // null stream URL is treated as empty.
        return getStationsOrEmpty().find {
            (it.getHQStream() ?: "").let { hqStream ->
                hqStream.contains("#LAT#") || hqStream.contains("#LON#")
            }
                    ||
                    (it.getLQStream() ?: "").let { lqStream ->
                        lqStream.contains("#LAT#") || lqStream.contains("#LON#")
                    }
        } != null
    }

    fun stationSelectionUsesLocationFlag(): Boolean {
        // This is the startup-level flag, false when no startup is loaded.
        return StartupFeedRepo.getStartup()?.getStationSelectionUsesLocation() ?: false
    }

    /** The listener's location where the start found it; a station's stream carries it for #LAT# and #LON#. */
    private var location: Location? = null

    /**
     * Location matters if either the startup flag is set or some stream carries a placeholder.
     */
    fun usesLocation() = stationSelectionUsesLocationFlag() || stationSelectionUsesLocation()

    /** Starts on the station nearest the location, unless the user saved a default station, and starts its features. */
    fun startNearLocation(location: Location?) {
        // The stored location is what applyLocation later puts into stream URLs. Features restart
        // only when the default-station step actually changed the current station ID, since the ID
        // is read before that step and compared after it. With a null location, the nearest ID
        // passed on is null.
        this.location = location
        val theStationId = getCurrentStationId()
        settings?.let { StartupFeedRepo.setDefaultStation(it, findNearestStationId(location)) }
        if (getCurrentStationId() != theStationId) restartStationFeatures()
    }

    /** Makes the station current: its features' feeds start in place of the last station's. */
    fun changeStation(stationId: String) {
        // Does nothing for the station already current, so repeated selection does not restart its
        // feeds.
        if (getCurrentStationId() == stationId) return
        StartupFeedRepo.setCurrentStation(stationId)
        restartStationFeatures()
    }

    /**
     * Only the tracks and schedule repositories are stopped and restarted for the new station. The
     * OD, news, YouTube and social repositories are left as they are.
     */
    private fun restartStationFeatures() {
        TracksFeedRepo.clearDown()
        ScheduleFeedRepo.cleanUp()
        startFeatures(StartupFeedRepo.getCurrentStationFeatures())
    }

    /**
     * Each placeholder is replaced at every occurrence. For example, at latitude 51.5 and
     * longitude -0.12, lat=#LAT#&lon=#LON# becomes lat=51.5&lon=-0.12. Without a stored location
     * the URL is returned unchanged.
     */
    fun applyLocation(url: String): String =
        location?.let { url.replace("#LAT#", it.latitude.toString()).replace("#LON#", it.longitude.toString()) } ?: url

    /**
     * Scans linearly and keeps the station with the smallest distanceTo, in metres. The strict
     * less-than keeps the earlier station on a tie. A station whose latitude or longitude is
     * exactly 0 is treated as having no position and is skipped. For example, distances of 1200 m,
     * skipped and 800 m select the third station. Returns null for a null location or when no
     * station qualifies.
     */
    fun findNearestStationId(location: Location?): String? {
        if (location == null) return null

        var theMinDistance = Float.MAX_VALUE
        var theStationId: String? = null
        for (theStation in getStationsOrEmpty()) {
            val theStationLat = theStation.getLat()
            val theStationLon = theStation.getLong()
            val theStationLocation = Location("")
            if (abs(theStationLat) > 0F && abs(theStationLon) > 0F) {
                theStationLocation.latitude = theStationLat.toDouble()
                theStationLocation.longitude = theStationLon.toDouble()

                val theDistance = location.distanceTo(theStationLocation)
                if (theDistance < theMinDistance) {
                    theStationId = theStation.getStationId()
                    theMinDistance = theDistance
                }
            }
        }

        return theStationId
    }

    // stations
    fun getStationCount(): Int = StartupFeedRepo.getStations().size

    val stations: List<Startup.Station>
        get() = getStationsOrEmpty()

    fun getStationsOrEmpty(): List<Startup.Station> {
        return StartupFeedRepo.getStations() ?: emptyList()
    }

    fun getStationById(stationId: String): Startup.Station? {
        return StartupFeedRepo.getStationWithId(stationId)
    }

    /**
     * Returns -1 when there is no station list or the station is not in it; indexOf compares with
     * equals.
     */
    fun getStationIndex(station: Startup.Station): Int {
        return StartupFeedRepo.getStations()?.indexOf(station) ?: -1
    }

    /**
     * Works on a copy, so the repository's list is untouched. The cast lets a null current station
     * be passed to remove, which then removes nothing.
     */
    fun getOtherStations(): List<Startup.Station> {
        val theCurrentStation = getCurrentStation()
        val theStations = getStationsOrEmpty().toMutableList()
        @Suppress("UNCHECKED_CAST")
        (theStations as MutableCollection<Startup.Station?>).remove(theCurrentStation)
        return theStations
    }

    /**
     * Gathers the feeds the repositories hold for the station into a startup list and a deferred
     * list. Social and schedule feeds go only into the startup list, and the tracks feed only into
     * the deferred one. OD, news and YouTube contribute to both lists, and order within each list
     * follows the calls below.
     */
    fun getStartupFeeds(stationId: String): Pair<ArrayList<FeedItem<out Any>>, ArrayList<FeedItem<out Any>>> {
        val theStartupFeeds = arrayListOf<FeedItem<out Any>>()
        val theStartupDeferredFeeds = arrayListOf<FeedItem<out Any>>()

        // start child feeds
        val theODFeeds = ODFeedRepo.getStartupFeedsForStation(stationId)
        theODFeeds?.let {
            theStartupFeeds.addAll(it)
        }
        val theODDeferredFeeds = ODFeedRepo.getStartupDeferredFeedsForStation(stationId)
        theODDeferredFeeds?.let {
            theStartupDeferredFeeds.addAll(it)
        }

        val theNewsFeeds = NewsFeedRepo.getStartupFeedsForStation(stationId)
        theNewsFeeds?.let {
            theStartupFeeds.addAll(it)
        }
        val theNewsDeferredFeeds = NewsFeedRepo.getStartupDeferredFeedsForStation(stationId)
        theNewsDeferredFeeds?.let {
            theStartupDeferredFeeds.addAll(it)
        }

        val theYouTubeFeeds = YouTubeFeedRepo.getStartupFeedsForStation(stationId)
        theYouTubeFeeds?.let {
            theStartupFeeds.addAll(it)
        }

        val theYouTubeDeferredFeeds = YouTubeFeedRepo.getStartupDeferredFeedsForStation(stationId)
        theYouTubeDeferredFeeds?.let {
            theStartupDeferredFeeds.addAll(it)
        }

        val theSocialFeeds = SocialFeedRepo.getFeedsForStation(stationId)
        theSocialFeeds?.let {
            theStartupFeeds.addAll(it)
        }

        // The tracks and schedule feeds are not looked up by stationId; they are whatever
        // startFeatures last initialized those repositories with.
        val theTracksFeed = TracksFeedRepo.getFeed()
        theTracksFeed?.let { theStartupDeferredFeeds.add(it) }

        val theScheduleFeed = ScheduleFeedRepo.getFeed()
        theScheduleFeed?.let { theStartupFeeds.add(it) }

        return Pair(theStartupFeeds, theStartupDeferredFeeds)
    }

    // logged in user id provider
    fun setLoggedInUserIdProvider(provider: LoggedInUserIdProvider) {
        // Replaces the provider given to initialize, if there was one.
        this.loggedInUserIdProvider = provider
    }

    fun getLoggedInUserId(): String? {
        // Null when no provider is set.
        return loggedInUserIdProvider?.getLoggedInUserId()
    }

    fun getAppIdentifier(): String? {
        return appIdentifier
    }

    /** Removes every setting stored in the app settings. */
    fun resetSettings() {
        // The write is committed synchronously, so the cleared state is on disk when the call
        // returns. The in-memory station, area and ad state are not touched; resetState handles
        // those.
        settings?.edit(commit = true) { clear() }
    }

    /** Forgets the current station and area and the ad break, as on a first start. */
    fun resetState() {
        clearCurrentStation()
        // Once initFeeds has attached the area callback, clearing the area triggers it and
        // rebuilds the OD and news feeds.
        clearCurrentArea()
        adBreakStarted = false
    }

    // save settings
    fun setAutoPlayOnStartup(autoPlay: Boolean) {
        // edit without commit applies the change asynchronously.
        settings?.edit { this.putBoolean("auto_play_on_startup", autoPlay) }
    }

    fun isAutoPlayOnStartup(): Boolean {
        // The startup's default applies only when nothing has been saved; with no settings at all
        // the answer is true.
        return settings?.getBoolean("auto_play_on_startup", StartupFeedRepo.shouldAutoPlayOnStartupByDefault()) ?: true
    }

    fun setUseHqStreamOnMobile(useHqStreamOnMobile: Boolean) {
        settings?.edit { this.putBoolean("use_hq_stream_on_mobile", useHqStreamOnMobile) }
    }

    fun isHqStreamOnMobile(): Boolean {
        return settings?.getBoolean("use_hq_stream_on_mobile", false) ?: false
    }

    fun setAppVersionCode(appVersionCode: Long) {
        settings?.edit { this.putLong("app_ver_code", appVersionCode) }
    }

    fun getAppVersionCode(): Long {
        // -1 means no version code has been stored.
        var theVersionCode = -1L
        try {
            settings?.let { theVersionCode = it.getLong("app_ver_code", -1L) }
        } catch (e: ClassCastException) {
            // older versions stored the code as an int
            settings?.let { theVersionCode = it.getInt("app_ver_code", -1).toLong() }
        }
        return theVersionCode
    }

    // has privacy consent been given
    fun hasAgreedPrivacyPolicy(): Boolean {
        return settings?.getBoolean("have_agreed_privacy_policy", false) ?: false
    }

    // accept privacy policy
    fun acceptPrivacyPolicy() {
        // Committed synchronously before continuing. The following update publishes the detail
        // that test mode was holding back while consent was outstanding.
        settings?.edit(commit = true) { this.putBoolean("have_agreed_privacy_policy", true) }

        updateNotificationDetail(currentNowPlaying, currentEpisode)
    }

    /**
     * Consent is needed only when the startup requires it and the stored flag is still false.
     */
    val needsPrivacyConsent: Boolean
        get() = StartupFeedRepo.isPrivacyConsentRequired() && !hasAgreedPrivacyPolicy()

    // resolve art
    override fun resolveDetail(service: PlayerService, detail: PlayerDetail?): PlayerDetail {
        // The session calls this through detailResolver. A station service gets the full detail
        // for the current station, built from getCurrentStation rather than the service passed in,
        // and the incoming detail is not used. Any other service gets its title, subtitle and
        // image from the service itself.
        return when (service) {
            is Startup.Station -> buildPlayingDetail(currentNowPlaying, currentEpisode, getCurrentStation(), adBreakStarted)
            else -> buildServiceDetail(service, adBreakStarted)
        }
    }

    /**
     * In test mode, nothing is published while privacy consent is outstanding. When the session is
     * playing the current station, a fresh detail is built and pushed to the notification.
     * Otherwise the session's existing detail, if any, is only re-posted for observers.
     */
    private fun updateNotificationDetail(nowPlaying: NowPlaying?, episode: Episode?) {
        if (testMode && needsPrivacyConsent) {
            return
        }
        getCurrentStation()?.let {
            if (PlayerSession.getCurrentService() == it) {
                val theDetail = buildPlayingDetail(nowPlaying, episode, it, adBreakStarted)
                // postValue may be called from any thread and delivers on the main thread later.
                // The same detail is handed to the session for the notification.
                detailLiveData.postValue(theDetail)
                PlayerSession.setNotificationDetail(theDetail)
            } else {
                PlayerSession.getNotificationDetail()?.let { detail -> detailLiveData.postValue(detail) }
            }
        }
    }

    /**
     * Unlike updateNotificationDetail, this always rebuilds the detail and always pushes it to the
     * notification. When something other than the current station is playing, it uses the service
     * detail instead. It does nothing without a current station.
     */
    private fun refreshNotificationDetail(withAd: Boolean) {
        getCurrentStation()?.let {
            val theDetail = if (PlayerSession.getCurrentService() == it) {
                buildPlayingDetail(currentNowPlaying, currentEpisode, it, withAd)
            } else {
                buildServiceDetail(PlayerSession.getCurrentService(), withAd)
            }
            detailLiveData.postValue(theDetail)
            PlayerSession.setNotificationDetail(theDetail)
        }
    }

    /**
     * Picks one source by priority: ad break, then track, then episode, then the bare station. For
     * example, while an ad break is flagged, even a known track is shown as the advert title with
     * the station's lock screen logo.
     */
    private fun buildPlayingDetail(nowPlaying: NowPlaying?, episode: Episode?, currentStation: Startup.Station?, adBreakStarted: Boolean): PlayerDetail {
        return if (adBreakStarted) {
            // The logo resource comes from getCurrentStation's ID, not from the currentStation
            // parameter.
            PlayerDetail(title = LanguagesFeedRepo.getStrings().getAdvert(), imageUrl = currentStation?.getLockScreenLogoUrl(),
                    imageRes = getCurrentStation()?.getStationId()?.let { StationLogoRes(it).resolve() }, subtitle = "")
        } else {
            if (nowPlaying != null) {
                // tracks
                val theTitle = nowPlaying.trackTitle
                val theSubtitle = nowPlaying.trackArtist
                val theTrackImageUrl = nowPlaying.trackImageUrl
                PlayerDetail(title = theTitle, subtitle = theSubtitle, imageUrl = theTrackImageUrl,
                        imageFallbackUrl = getDefaultFeatureImageUrl(Startup.FeatureType.TRACK),
                        imageRes = getFeatureTrackingId(Startup.FeatureType.TRACK))
            } else if (episode != null) {
                // episodes
                PlayerDetail(title = episode.episodeTitle, subtitle = currentStation?.title,
                        imageUrl = episode.squareImage ?: episode.widescreenImage ?: currentStation?.getLockScreenLogoUrl(),
                        imageFallbackUrl = getDefaultFeatureImageUrl(Startup.FeatureType.SCHEDULE),
                        imageRes = getFeatureTrackingId(Startup.FeatureType.SCHEDULE))
            } else {
                // station
                PlayerDetail(title = currentStation?.title, imageUrl = currentStation?.getLockScreenLogoUrl(),
                        imageRes = getCurrentStation()?.getStationId()?.let { StationLogoRes(it).resolve() }, subtitle = "")
            }
        }
    }

    /**
     * The same ad rule applies to services other than the current station: during a break the
     * service's own image stays, but the title becomes the advert string.
     */
    private fun buildServiceDetail(currentService: PlayerService?, adBreakStarted: Boolean): PlayerDetail {
        return if (adBreakStarted) {
            PlayerDetail(title = LanguagesFeedRepo.getStrings().getAdvert(), imageUrl = currentService?.imageUrl,
                    imageRes = currentService?.imageErrorRes, subtitle = "")
        } else {
            PlayerDetail(title = currentService?.title, subtitle = getServiceSubtitle(currentService),
                    imageUrl = currentService?.imageUrl, imageRes = currentService?.imageErrorRes)
        }
    }

    /**
     * A station's subtitle is its description. An OD item shows its publish date with an unpadded
     * day, short month name and four-digit year, or null if the date cannot be read. An episode
     * uses programmeDate as given.
     */
    private fun getServiceSubtitle(service: PlayerService?): String? {
        return when (service) {
            is Startup.Station -> service.description
            is ODItem -> service.publishDate?.toDate()?.formatDate(pattern = "d MMM yyyy")
            is Episode -> service.programmeDate
            else -> null
        }
    }

    // routing
    fun createPlayerMedia(mediaUrl: String? = null, mimeType: String? = null, persistPlaybackPosition: Boolean = true, imaAdvert: Startup.Advert? = null): PlayerMedia? {
        // This and the two station media builders below delegate to the resolver passed to
        // initialize, and return null before then.
        return playerProviderResolver?.createPlayerMedia(mediaUrl, mimeType, persistPlaybackPosition, imaAdvert)
    }

    @Throws(MalformedURLException::class)
    fun createStationMedia(station: Startup.Station, imaAdvert: Startup.Advert?): PlayerMedia? {
        return playerProviderResolver?.createStationMedia(station, imaAdvert)
    }

    @Throws(MalformedURLException::class)
    fun buildMediaForStation(station: Startup.Station, imaAdvert: Startup.Advert?): PlayerMedia? {
        return playerProviderResolver?.buildMediaForStation(station, imaAdvert)
    }

    // Areas
    fun hasAreas(): Boolean {
        return !getAreas().isNullOrEmpty()
    }

    fun setCurrentArea(area: Startup.Area) {
        // After initFeeds, setting a different area triggers the change callback. The GUID is then
        // saved so that initFeeds can restore the selection next time.
        Logger.info(this, "setCurrentArea " + area)
        areaLiveData.set(area)
        settings?.edit { this.putString("app_area_guid", area.getId()) }
    }

    fun clearCurrentArea() {
        Logger.info(this, "clearCurrentArea")
        // Setting null also triggers the change callback, and removing the key makes hasSavedArea
        // false.
        areaLiveData.set(null)
        settings?.edit { this.remove("app_area_guid") }
    }

    fun hasSavedArea(): Boolean {
        // Reports a saved key even if the area it names no longer exists.
        return settings?.contains("app_area_guid") ?: false
    }

    /**
     * Every area whose ID matches is set, so the last match wins. When nothing matches and no area
     * was selected before, the first area is used. With no areas at all the field is left as it
     * is.
     */
    private fun selectAreaById(areaId: String?) {
        val theAreas = StartupFeedRepo.getAreas()
        theAreas.forEach {
            if (it.getId() == areaId) {
                areaLiveData.set(it)
            }
        }
        if (areaLiveData.get() == null && theAreas.isNotEmpty()) {
            areaLiveData.set(theAreas.first())
        }
    }

    fun getAreas(): List<Startup.Area> {
        return StartupFeedRepo.getAreas()
    }

    fun getAreaConfig(): Startup.AreaConfig {
        return StartupFeedRepo.getAreaConfig()
    }

    /**
     * Callbacks added through this field are notified of the same changes as the internal
     * listener.
     */
    fun getAreaLiveData(): ObservableField<Startup.Area> {
        return areaLiveData
    }

    // Station change
    fun checkStationChangeAllowed(stationId: String, successCallback: ((Boolean) -> Unit)? = null) {
        // Does nothing before initialize. Whether and when the callback runs is up to the
        // behaviour.
        stationChangeBehaviour?.checkStationChange(stationId, successCallback)
    }

    // Adverts
    fun hasSplashAdvert(): Boolean {
        // True when the current station lists at least one advert of type SPLASH_SCREEN.
        return StartupFeedRepo.getCurrentStationAdvertByType(Startup.AdvertType.SPLASH_SCREEN).isNotEmpty()
    }

    fun getAppAdvertsBySource(source: Startup.AdvertSource) = StartupFeedRepo.getAppAdvertsBySource(source)

    fun getCurrentStationAdvertByType(type: Startup.AdvertType) = StartupFeedRepo.getCurrentStationAdvertByType(type)

    fun hasAppAdvertsWithSource(source: Startup.AdvertSource) = StartupFeedRepo.appHasAdvertsWithSourceType(source)

    fun getAdsWizzSdk() = StartupFeedRepo.getAdsWizzSDK()

    // Startup config
    fun getNineGroupSSOLogin(): Startup.NineGroupSSOLogin {
        return StartupFeedRepo.getNineGroupSSOLogin()
    }

    fun hasSsoLogin() = StartupFeedRepo.hasNineGroupSSOLogin()

    fun getCmp(): Startup.CMP {
        return StartupFeedRepo.getCMP()
    }

    fun getContextualRatingConfig(): Startup.Rating {
        return StartupFeedRepo.getContextualRatingConfig()
    }

    fun getLoginConfig() = StartupFeedRepo.getLoginConfig()

    fun hasLogin() = StartupFeedRepo.hasLogin()

    fun isLoginRequired() = StartupFeedRepo.isLoginRequired()

    fun getAnalytics() = StartupFeedRepo.getAnalytics()

    fun getAppPackageName() = StartupFeedRepo.getAppPackageName()

    fun getIosBundleId() = StartupFeedRepo.getIOSBundleId()

    fun getLanguageCode() = StartupFeedRepo.getLanguageCode()

    val menuAlarmDisabledIconUrl get() = StartupFeedRepo.getMenuAlarmDisabledIconUrl()

    val menuAlarmEnabledIconUrl get() = StartupFeedRepo.getMenuAlarmEnabledIconUrl()

    val menuSettingsIconUrl get() = StartupFeedRepo.getMenuSettingsIconUrl()

    fun getPrivacyUrl() = StartupFeedRepo.getPrivacyUrl()

    fun hasPrivacyUrl() = StartupFeedRepo.hasPrivacyUrl()

    fun getTermsUrl() = StartupFeedRepo.getTermsUrl()

    fun hasTermsUrl() = StartupFeedRepo.hasTermsUrl()

    fun getPushNotificationConfig() = StartupFeedRepo.getPushNotificationConfig()

    fun getDynamicLink() = StartupFeedRepo.getDynamicLink()

    fun getUserSelectDefaultStationDefinition() = StartupFeedRepo.getUserSelectDefaultStationDefinition()

    fun userCanSelectDefaultStation() = StartupFeedRepo.userCanSelectDefaultStation()

    fun isAppLive() = StartupFeedRepo.isAppLive()

    fun isHqStreamSettingsEnabled() = StartupFeedRepo.isHqStreamSettingsEnabled()

    fun getGooglePlayStoreUrl(): String? {
        return StartupFeedRepo.getStartup()?.googlePlayStoreUrl()
    }

    fun launchOnPrimaryStation(): Boolean {
        // False when no startup is loaded.
        return StartupFeedRepo.getStartup()?.getLaunchOnPrimaryStation() ?: false
    }

    fun maskMenuIcons(): Boolean {
        // True when no startup is loaded.
        return StartupFeedRepo.getStartup()?.maskMenuIcons() ?: true
    }

    // Current station details
    fun getStationSwitcherLogo() = StartupFeedRepo.getCurrentStationSwitcherLogo()

    fun getStationSwitcherLogoRes(): Int? {
        return StartupFeedRepo.getCurrentStationSwitcherLogoRes()
    }

    val recordAudioUrls: Array<String>
        get() {
        // Splits on commas without trimming, so a,b gives two entries but a, b keeps a leading
        // space on the second. The array is empty when there is no station or URL.
        return getCurrentStation()?.getRecordAudioUrl()?.split(",")?.toTypedArray() ?: arrayOf()
    }

    val style: Styles.Style?
        get() {
        // The default style covers no station, no style name and a style name the repository
        // cannot resolve alike.
        return getCurrentStation()?.getStyle()?.let { StylesFeedRepo.getStyle(it) } ?: StylesFeedRepo.getDefaultStyle()
    }

    val menuLayout: Startup.LayoutType
        get() {
        // LIST is used when there is no station or it sets no menu layout.
        return getCurrentStation()?.getMenuLayout() ?: Startup.LayoutType.LIST
    }

    fun getPlayerBgColour(): String? = getCurrentStation()?.getPlayerBgColour()

    val primaryColor: String? get() = getCurrentStation()?.getPrimaryColor()

    fun getStationAnalyticsId(): String? = getCurrentStation()?.getStationAnalyticsId()

    val email: String? get() = getCurrentStation()?.getEmail()

    fun getFacebookPageUserName(): String? = getCurrentStation()?.getFacebookPageUserName()

    val headerLogoUrl: String? get() = getCurrentStation()?.getHeaderLogoUrl()

    fun getInstagramId(): String? = getCurrentStation()?.getInstagramId()

    val smsNumber: String? get() = getCurrentStation()?.getSMS()?.getNumber()

    fun getSmsPrefix(): String? = getCurrentStation()?.getSMS()?.getPrefix()

    val telephone: String? get() = getCurrentStation()?.getTelephone()

    fun getTwitterHandle(): String? = getCurrentStation()?.getTwitterHandle()

    val whatsApp: String? get() = getCurrentStation()?.getWhatsApp()

    fun getYoutubeId(): String? = getCurrentStation()?.getYoutubeId()

    // Detail
    fun getDetail(): PlayerDetail {
        // postValue delivers later on the main thread, so right after a post this can still return
        // the previous detail. Before anything has been published, a detail is built on demand.
        return detailLiveData.value ?: buildPlayingDetail(currentNowPlaying, currentEpisode, getCurrentStation(), adBreakStarted)
    }

    /**
     * Holds the published detail. Listeners update it through postValue, and clearContent sets it
     * directly.
     */
    private val detailLiveData = MutableLiveData<PlayerDetail>()
    fun observeDetail(observer: Observer<PlayerDetail>) {
        // observeForever ignores lifecycles, so each observer stays registered, and referenced by
        // this singleton, until removeDetailObserver is called with the same instance.
        detailLiveData.observeForever(observer)
    }

    fun removeDetailObserver(observer: Observer<PlayerDetail>) {
        detailLiveData.removeObserver(observer)
    }

    // Context
    val context: Context?
        get() = contextWr?.get()

    fun setContext(context: Context) {
        // Held weakly so the context can be collected; once it is, the context getter returns null
        // and initialize skips the app set ID request.
        contextWr = WeakReference<Context>(context)
    }
}
