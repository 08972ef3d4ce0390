/*
 * Binds a feature's feeds to a ViewPager2 as pages served by FeedPagerAdapter, hosted in the given
 * fragment. Binding is skipped entirely if the feature or the fragment is null.
 */
package app.ui.bindings

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.renvolia.templateapp.core.startup.Startup
import disposables.Disposable
import featurefeeds.FeedPagerAdapter

/**
 *
 * Bind [Feed]s to [ViewPager2]
 *
 */

fun ViewPager2.bindFeatureFeeds(feature: Startup.Station.Feature?, fragment: Fragment?, callback: FeedsCallback?) {
    if (feature != null && fragment != null) {
        val feeds = feature.feeds ?: emptyList()
        // Swiping is enabled only with two or more feeds; zero or one feed leaves a fixed page.
        isUserInputEnabled = (feeds.size > 1)

        val adapter = FeedPagerAdapter(fragment, feature, feeds)
        setAdapter(adapter)

        // The adapter is released before it is detached from the pager.
        callback?.addDisposable(object : Disposable {
            override fun dispose() {
                adapter.release()
                setAdapter(null)
            }
        })
    }
}
