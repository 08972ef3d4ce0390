/*
 * Connects a ViewPager2 to a NewsPagerAdapter with one page per news feed. When a TabLayout is
 * given, it labels the tabs with the feed titles and keeps the selected tab and the page in step.
 * After layout, the tabs switch to fixed, full-width mode if they fit in the parent, and otherwise
 * stay scrollable. The adapter is released through the callback's disposable.
 */
package app.ui.bindings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renvolia.framework.mvvvm.applyTextColor
import com.renvolia.framework.mvvvm.view.AimTextView
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import disposables.Disposable
import newsfeeds.NewsPagerAdapter

fun ViewPager2.setNewsFeeds(
    newsFeature: Startup.Station.Feature?,
    callback: NewsCallback?,
    resourceHost: Fragment?,
    style: Styles.Style,
    tabLayout: TabLayout?
) {

    if (newsFeature == null) return

    // The pages are hosted by this fragment, so without it nothing is bound.
    resourceHost?.let { host ->

        val feeds = newsFeature.feeds ?: emptyList()

        // Swiping is off with zero or one feed, since there is no other page to swipe to.
        isUserInputEnabled = feeds.size > 1

        NewsPagerAdapter(
            host,
            newsFeature,
            feeds
        ).apply {
            adapter = this
            callback?.addDisposable(object : Disposable {
                override fun dispose() {
                    release()
                    adapter = null
                }

            })
        }

        tabLayout?.let { tabs ->

            TabLayoutMediator(tabs, this) { _, _ ->
                // do nothing
            }.attach()

            for (i in 0..tabs.tabCount) {
                tabs.getTabAt(i)
                    ?.setCustomView(
                        createTabView(
                            context,
                            feeds[i].title ?: "",
                            style
                        )
                    )
            }

            tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let {
                        // Jumps straight to the page, with no smooth scroll.
                        setCurrentItem(it.position, false)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // do nothing
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    // do nothing
                }

            })

            // Starts scrollable so the tabs measure at their natural width before the check below.
            tabs.tabMode = TabLayout.MODE_SCROLLABLE
            tabs.post {
                // Use fixed tabs when they all fit in the parent's width
                val viewParent = tabs.parent
                if (viewParent is ViewGroup) {

                    // For example, a 1080-pixel parent with children measuring 900 in total gets
                    // fixed tabs that fill the width, while 1200 in total keeps them scrollable.
                    val tabViewWidth = tabs.children.fold(0) { acc, child -> acc + child.measuredWidth }

                    if (viewParent.measuredWidth >= tabViewWidth) {
                        tabs.layoutParams.also { tabLayoutParams ->
                            tabLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                            tabs.layoutParams = tabLayoutParams
                        }
                        tabs.tabMode = TabLayout.MODE_FIXED
                        tabs.tabGravity = TabLayout.GRAVITY_FILL
                    } else {
                        tabs.tabMode = TabLayout.MODE_SCROLLABLE
                    }
                }
            }
        }

    }

}
