/*
 * Shows news items as swipeable detail pages in a ViewPager2 and tells each page's fragment when
 * it comes into view. After the adapter is set, a posted block jumps to the start page and
 * notifies it. Only then does it start listening for page selections, each of which notifies the
 * newly selected fragment through showNewsPage. A swipe listener is attached to the pager's inner
 * RecyclerView. Disposing through the callback releases the adapter, detaches it and stops the
 * page listener.
 */
package app.ui.bindings

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import disposables.Disposable
import newsdetail.NewsDetailPagerAdapter
import pages.PageFragmentNotifier
import viewpager.ViewPagerUtils

/**
 *
 * Set [NewsItem]s for ViewPager2
 *
 */

fun ViewPager2.setNewsItems(feature: Startup.Station.Feature?, feed: Startup.Station.Feed?, newsItems: List<NewsItem>?, startIdx: Int?, fragment: Fragment?, callback: NewsCallback?) {
    if (feature != null && feed != null && fragment != null) {
        val items = newsItems ?: emptyList()
        // With zero or one item, swiping is turned off.
        isUserInputEnabled = items.size > 1

        val adapter = NewsDetailPagerAdapter(fragment, feature, feed, items)
        setAdapter(adapter)

        val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                showNewsPage(this@setNewsItems, fragment.childFragmentManager, position)
            }
        }
        // Deferred until the adapter is attached and laid out. Registering the listener after the
        // jump keeps the jump out of onPageSelected, so the start page is notified once, by the
        // explicit call.
        post {
            this@setNewsItems.apply {
                // A null startIdx means page 0; false makes the jump without a smooth-scroll
                // animation.
                setCurrentItem(startIdx ?: 0, false)
                showNewsPage(this, fragment.childFragmentManager, startIdx ?: 0)
                registerOnPageChangeCallback(pageChangeCallback)
            }
        }

        // The swipe listener goes on the RecyclerView that ViewPagerUtils returns for this pager,
        // not on the pager itself.
        ViewPagerUtils.getRecyclerView(this).attachSwipeListener()

        callback?.addDisposable(object : Disposable {
            override fun dispose() {
                adapter.release()
                setAdapter(null)
                this@setNewsItems.unregisterOnPageChangeCallback(pageChangeCallback)
            }
        })
    }
}

/**
 * Posted so the lookup runs after layout. If no fragment is found at position, nothing is notified.
 */
private fun showNewsPage(view: ViewPager2, fm: FragmentManager, position: Int){
    view.post {
        // Lookup uses the child fragment manager of the fragment passed to setNewsItems.
        ViewPagerUtils.findFragment(view, fm, position)?.apply {
            PageFragmentNotifier.onPageShown(this)
        }
    }
}
