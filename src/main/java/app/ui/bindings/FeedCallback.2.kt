package app.ui.bindings

import catchup.CatchupAdapter
import dispose.DisposeHost
import news.NewsAdapter
import schedule.ScheduleAdapter
import series.SeriesAdapter
import social.SocialAdapter
import socialbelt.SocialBeltAdapter
import stations.StationsAdapter
import track.TrackAdapter
import web.WebAdapter
import youtube.YouTubeAdapter

/**
 * One listener type for every adapter FeedAdapterFactory can build, plus DisposeHost so bindings
 * can attach cleanup through addDisposable.
 */
interface FeedCallback : TrackAdapter.Listener,
        CatchupAdapter.Listener,
        ScheduleAdapter.Listener,
        NewsAdapter.Listener,
        StationsAdapter.Listener,
        YouTubeAdapter.Listener,
        WebAdapter.Listener,
        SocialBeltAdapter.Listener,
        SocialAdapter.Listener,
        SeriesAdapter.Listener,
        DisposeHost {
}
