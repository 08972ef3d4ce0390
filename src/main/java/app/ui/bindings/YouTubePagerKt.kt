/*
 * Displays YouTube items as detail pages in a ViewPager2, hosted by the given fragment, and
 * notifies whichever page fragment becomes visible. The start page is set in a posted block, which
 * notifies that page directly. Only afterwards does it register the page-change callback for later
 * selections. A swipe listener goes on the RecyclerView obtained from ViewPagerUtils. The
 * callback's disposal releases and detaches the adapter and unregisters the page-change callback.
 */
package app.ui.bindings

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeItem
import disposables.Disposable
import pages.PageFragmentNotifier
import viewpager.ViewPagerUtils
import youtubedetail.YouTubeDetailPagerAdapter

/**
 *
 * Set [YouTubeItem]s for ViewPager2
 *
 */

fun ViewPager2.setYouTubeItems(feature: Startup.Station.Feature?, feed: Startup.Station.Feed?, youtubeItems: List<YouTubeItem>?, startIdx: Int?, fragment: Fragment?, callback: YouTubeFeedCallback?) {
    // A missing feature, feed or fragment leaves the pager untouched.
    if (feature != null && feed != null && fragment != null) {
        val items = youtubeItems ?: emptyList()
        // One or zero items disable user swiping.
        isUserInputEnabled = items.size > 1

        val adapter = YouTubeDetailPagerAdapter(fragment, feature, feed, items)
        setAdapter(adapter)

        val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                showYouTubePage(this@setYouTubeItems, fragment.childFragmentManager, position)
            }
        }
        // Runs after layout. The jump happens before the callback is registered, so only the
        // explicit call notifies the start page.
        post {
            this@setYouTubeItems.apply {
                // startIdx defaults to 0, and the jump is not animated.
                setCurrentItem(startIdx ?: 0, false)
                showYouTubePage(this, fragment.childFragmentManager, startIdx ?: 0)
                registerOnPageChangeCallback(pageChangeCallback)
            }
        }

        ViewPagerUtils.getRecyclerView(this).attachSwipeListener()

        // Registered only when a callback exists; the adapter is released before it is detached.
        callback?.addDisposable(object : Disposable {
            override fun dispose() {
                adapter.release()
                setAdapter(null)
                this@setYouTubeItems.unregisterOnPageChangeCallback(pageChangeCallback)
            }
        })
    }
}

/**
 * Lookup is posted so it runs after layout. If no fragment is found at position, nothing is notified.
 */
private fun showYouTubePage(view: ViewPager2, fm: FragmentManager, position: Int) {
    view.post {
        // Searches the child fragment manager of the host fragment for the page at position.
        ViewPagerUtils.findFragment(view, fm, position)?.apply {
            PageFragmentNotifier.onPageShown(this)
        }
    }
}
