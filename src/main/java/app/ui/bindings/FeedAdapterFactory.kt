/*
 * Builds the adapter for one home-screen feature, choosing its class from the feature type and,
 * for most types, subscribing an observer that replaces the adapter's items whenever the matching
 * repository emits. Each observer is kept in its own field so stopObserving can later unregister
 * it with the repository method that pairs with the start call. The last adapter created is
 * remembered so stopObserving can release it and drop the callback. createAdapter must therefore
 * run before stopObserving for anything to be cleaned up.
 */
package app.ui.bindings

import advert.AdvertAdapter
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import catchup.CatchupAdapter
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.social.SocialFeedRepo
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.Startup.AdvertType
import com.renvolia.templateapp.core.startup.Startup.FeatureType
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import com.renvolia.templateapp.core.youtube.YouTubeFeedRepo
import com.renvolia.templateapp.core.youtube.YouTubeItem
import app.playback.PlaybackController
import downloads.OnDemandDownloads
import feedadapter.FeedAdapter
import news.NewsAdapter
import odplayer.OnDemandPlayer
import ondemand.OnDemandAdapter
import schedule.ScheduleAdapter
import series.SeriesAdapter
import social.SocialAdapter
import socialbelt.SocialBeltAdapter
import stations.StationsAdapter
import track.TrackAdapter
import web.WebAdapter
import youtube.YouTubeAdapter

class FeedAdapterFactory(private val feature: Startup.Station.Feature,
                         private val theme: Startup.LayoutType,
                         private var callback: FeedCallback?
) {
    /**
     * At most one of these fields is set by a single createAdapter call, the one for the feature's
     * type; the rest stay null and are skipped by stopObserving.
     */
    private var trackObserver: Observer<List<NowPlaying>>? = null
    private var scheduleObserver: Observer<List<Episode>>? = null
    private var newsObserver: Observer<List<NewsItem>>? = null
    private var onDemandObserver: Observer<List<ODItem>?>? = null
    private var youTubeObserver: Observer<List<YouTubeItem>>? = null
    private var socialObserver: Observer<List<SocialItem>>? = null
    
    /**
     * Holds whatever the latest createAdapter returned, including null.
     */
    private var currentAdapter: FeedAdapter<*>? = null

    /**
     * Unregisters every stored observer, releases the current adapter and clears the callback.
     */
    fun stopObserving() {
        trackObserver?.let {
            // Must test the same flag as createAdapter so the observer is removed from the list it
            // was added to.
            if (feature.excludeNowPlayingOnHomeScreen)
                TracksFeedRepo.stopObservingRecentlyPlayedList(it)
            else
                TracksFeedRepo.stopObservingRecentlyPlayedPlusNowPlayingList(it)
        }
        scheduleObserver?.let {
            ScheduleFeedRepo.stopObservingComingUpEpisodes(it)
        }
        newsObserver?.let {
            // When the feature has no id, createAdapter never registered the observer, so there is
            // nothing to remove.
            feature.id?.let { id ->
                NewsFeedRepo.stopObservingSortedNewsItemsForFeature(it, id)
            }
        }
        onDemandObserver?.let {
            feature.id?.let { id ->
                ODFeedRepo.stopObservingSortedODForFeature(it, id)
            }
        }
        youTubeObserver?.let {
            feature.id?.let { id ->
                YouTubeFeedRepo.stopObservingSortedYouTubeItemsForFeature(it, id)
            }
        }
        socialObserver?.let {
            feature.id?.let { id ->
                SocialFeedRepo.stopObservingSocialItemsForFeature(it, id)
            }
        }
        currentAdapter?.release()
        // After this, any later createAdapter passes a null callback to the adapters it builds.
        callback = null
    }

    /**
     * Returns null for unhandled feature types and for an internal advert when no MPU advert
     * exists.
     */
    fun createAdapter(context: Context, lifecycleOwner: LifecycleOwner): FeedAdapter<*>? {
        return when(feature.type) {
            FeatureType.TRACK -> {
                // The adapter is seeded with the same track list that the observer below
                // subscribes to, picked by excludeNowPlayingOnHomeScreen.
                val adapter = TrackAdapter(context, lifecycleOwner, theme, LanguagesFeedRepo.strings,
                        if (feature.excludeNowPlayingOnHomeScreen)
                            TracksFeedRepo.recentlyPlayedList
                        else
                            TracksFeedRepo.recentlyPlayedPlusNowPlayingList, feature, callback)
                fun submitRecentTracks(list: List<NowPlaying>?) {
                    // A null emission clears the list instead of keeping stale tracks.
                    adapter.tracks = list ?: emptyList()
                }
                val tracksObserver = Observer<List<NowPlaying>> { list -> submitRecentTracks(list) }
                if (feature.excludeNowPlayingOnHomeScreen)
                    TracksFeedRepo.startObservingRecentlyPlayedList(tracksObserver)
                else
                    TracksFeedRepo.startObservingRecentlyPlayedPlusNowPlayingList(tracksObserver)
                // Stored so stopObserving can pass the same observer back to the repository.
                trackObserver = tracksObserver
                adapter
            }
            FeatureType.SCHEDULE -> {
                val adapter = ScheduleAdapter(context, lifecycleOwner, theme, ScheduleFeedRepo.showsComingUp, feature, callback)
                fun submitShows(list: List<Episode>?) {
                    adapter.shows = list ?: emptyList()
                }
                val showsObserver = Observer<List<Episode>> { list -> submitShows(list) }
                ScheduleFeedRepo.startObservingComingUpEpisodes(showsObserver)
                scheduleObserver = showsObserver
                adapter
            }
            FeatureType.SOCIAL -> {
                // Starts from the repository's current items, or an empty list when there is no
                // id, in which case no observer is registered either.
                val list =feature.id?.let { SocialFeedRepo.getSocialItemsForFeature(it) } ?: emptyList()
                val adapter = SocialAdapter(context, lifecycleOwner, theme, list, feature, callback)
                val socialItemsObserver = Observer<List<SocialItem>> { list ->
                    adapter.setItems(list ?: emptyList())
                }
                feature.id?.let {
                    SocialFeedRepo.startObservingSocialItemsForFeature(socialItemsObserver, it)
                }
                socialObserver = socialItemsObserver
                adapter
            }
            FeatureType.RSS -> {
                val rssItems =feature.id?.let { NewsFeedRepo.getSortedNewsItemsForFeature(it) } ?: emptyList()
                val adapter = NewsAdapter(context, lifecycleOwner, theme, rssItems, feature, callback)
                val rssItemsObserver = Observer<List<NewsItem>> { list ->
                    adapter.setItems(list ?: emptyList())
                }
                feature.id?.let {
                    NewsFeedRepo.startObservingSortedNewsItemsForFeature(rssItemsObserver, it)
                }
                newsObserver = rssItemsObserver
                adapter
            }
            FeatureType.WEB -> {
                // Links are read once here; this type registers no observer, so they do not
                // refresh.
                val links = feature.id?.let { PlaybackController.getFeatureLinks(it) } ?: emptyList()
                WebAdapter(context, lifecycleOwner, theme, links, feature, callback)
            }
            FeatureType.ON_DEMAND -> {
                // The series view needs the flag and exactly one feed; with feeds null, size is
                // null, which is not 1, so the item list path is taken.
                if (feature.displaySeriesOnHomepage && feature.feeds?.size == 1) {
                    SeriesAdapter(context, lifecycleOwner, theme, LanguagesFeedRepo.strings, PlaybackController.style,
                            feature.feeds ?: emptyList(), feature, callback)
                } else {
                    val odItems =feature.id?.let { ODFeedRepo.getSortedODItemsForFeature(it) } ?: emptyList()
                    // Unlike the other adapters, this one is not given the callback.
                    val adapter = OnDemandAdapter(context, lifecycleOwner, theme,
                            odItems, OnDemandPlayer, OnDemandDownloads, feature)
                    val odObserver = Observer<List<ODItem>?> { list ->
                        adapter.setItems(list ?: emptyList())
                    }
                    feature.id?.let {
                        ODFeedRepo.startObservingSortedODForFeature(odObserver, it)
                    }
                    onDemandObserver = odObserver
                    adapter
                }
            }
            FeatureType.YOUTUBE -> {
                val youTubeItems = feature.id?.let { YouTubeFeedRepo.getSortedYouTubeItemsForFeature(it) } ?: emptyList()
                val adapter = YouTubeAdapter(context, lifecycleOwner, theme, youTubeItems, feature, callback)
                val youTubeObserver = Observer<List<YouTubeItem>> { list ->
                    adapter.setItems(list ?: emptyList())
                }
                feature.id?.let {
                    YouTubeFeedRepo.startObservingSortedYouTubeItemsForFeature(youTubeObserver, it)
                }
                // The qualifier is needed because the local val shadows the field of the same
                // name.
                this@FeedAdapterFactory.youTubeObserver = youTubeObserver
                adapter
            }
            // Built from the other stations at creation time, with no observer.
            FeatureType.STATIONS -> StationsAdapter(context, lifecycleOwner, theme,
                    PlaybackController.getOtherStations(), callback)
            FeatureType.ADVERT_INTERNAL -> {
                // Null when there is no home feature or it has no MPU advert, which makes
                // createAdapter return null.
                val advert = PlaybackController.homeFeature?.getAdvertByType(AdvertType.MPU)
                advert?.let {
                    AdvertAdapter(context, lifecycleOwner, it)
                }
            }
            // The catchup episodes are passed straight to the adapter; no observer is stored for
            // stopObserving here.
            FeatureType.CATCHUP -> CatchupAdapter(context, lifecycleOwner, theme, ScheduleFeedRepo.recentCatchupEpisodes, feature, callback)
            FeatureType.SOCIAL_BELT -> SocialBeltAdapter(context, lifecycleOwner, callback)
            else -> null
        }.also {
            currentAdapter = it
        }
    }
}
