package app.ui.bindings

import catchup.CatchupAdapter
import disposables.DisposableContainer
import feedadapter.FeedAdapter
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
 * One object receives feed adapter callbacks and collects cleanup disposables: one listener type
 * for every adapter FeedAdapterFactory can build.
 */
interface FeedCallback : FeedAdapter.Callback,
        TrackAdapter.Listener,
        CatchupAdapter.Listener,
        ScheduleAdapter.Listener,
        NewsAdapter.Listener,
        StationsAdapter.Listener,
        YouTubeAdapter.Listener,
        WebAdapter.Listener,
        SocialBeltAdapter.Listener,
        SocialAdapter.Listener,
        SeriesAdapter.Listener,
        DisposableContainer
