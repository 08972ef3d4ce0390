/*
 * Sets up a vertical track list only when the lifecycle owner, feature and feed are all non-null.
 * THEME_TWO and THEME_THREE get a two-column grid whose span sizes come from the adapter; other
 * layouts get a single column. The adapter starts from the feed's current value and is updated by
 * an observer bound to the lifecycle owner. Disposing through the playlist listener removes that
 * observer and releases the view.
 */
package app.ui.bindings

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.view.view.TrackItemsRecyclerView
import dispose.DisposeListener
import com.renvolia.framework.feed.Feed
import kotlin.math.roundToInt
import com.renvolia.templateapp.R
import tracklist.TracksAdapter

fun TrackItemsRecyclerView.setupTrackList(feature: Startup.Station.Feature?, tracksFeed: Feed<List<NowPlaying>>?, lifecycleOwner: LifecycleOwner?, playlistListener: PlaylistListener?, showPadding: Boolean) {
    lifecycleOwner?.let { lo ->
        feature?.let { f ->
            tracksFeed?.let { feed ->

                val llm = if (f.layout == Startup.LayoutType.THEME_TWO ||
                              f.layout == Startup.LayoutType.THEME_THREE) {
                    // Two spans: a span size of 2 fills a row, 1 fills half.
                    GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false).apply {
                        // Span size comes from the adapter, full width when there is none
                        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int) = tracksAdapter?.spanSize(position) ?: 2
                        }
                    }
                } else {
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                }

                layoutManager = llm

                // A null layout falls back to THEME_ONE, which also gets the linear layout above.
                val adapter: TracksAdapter = TracksAdapter(context,
                    lo, f.layout ?: Startup.LayoutType.THEME_ONE,
                    LanguagesFeedRepo.strings,
                    feed.liveData()?.value ?: emptyList(), f, playlistListener)

                fun submitTracks(list: List<NowPlaying>?) {
                    // A null emission clears the list.
                    adapter.tracks = list ?: emptyList()
                }
                val tracksObserver = Observer<List<NowPlaying>> { list -> submitTracks(list) }
                
                // Tied to lo, so the observer goes with it even when no listener disposes it.
                feed.liveData()?.observe(lo, tracksObserver)

                this.adapter = adapter

                if (showPadding) {
                    // getDimension gives pixels as a float, rounded to the nearest int; only the
                    // bottom padding is changed.
                    val bottomPadding = context.resources.getDimension(R.dimen.play_bar_padding)
                    setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding.roundToInt())
                    // Turning clipping off lets items draw into the bottom padding while
                    // scrolling, yet the last item can scroll clear of it.
                    clipToPadding = false
                    clipChildren = false
                }

                playlistListener?.addDisposable(object : DisposeListener {
                    override fun dispose() {
                        // Removes the observer before the lifecycle owner ends, if the listener
                        // disposes first.
                        feed.liveData()?.removeObserver(tracksObserver)
                        release()
                    }
                })
            }
        }
    }
}
