/*
 * Builds a ViewPager2 of feature pages with matching tabs. attachTabs sets a FeaturePagerAdapter
 * and links the tab layout through TabLayoutMediator. It gives each tab a view from createTabView,
 * showing the feature title in the style's colour, and makes tab selection jump the pager. Each
 * piece it installs registers a disposable with the listener, which releases and clears the
 * adapter and removes the tab listener.
 */
package app.ui.bindings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.disposable.Disposable
import app.ui.features.FeaturePagerAdapter
import viewpager.ViewPagerUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renvolia.framework.mvvvm.applyTextColor
import com.renvolia.framework.mvvvm.view.AimTextView
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles

/**
 * Create and return a tab view for the given [title]
 */
fun createTabView(context: Context, title: String, style: Styles.Style): View {
    // Inflated with a null parent, so the layout's root params apply only once the tab hosts the
    // view.
    return LayoutInflater.from(context).inflate(R.layout.news_tab_view, null).also {
        // The layout must contain txtVwTitle, or the non-null assertion throws.
        val txtVwTitle = it.findViewById<AimTextView>(R.id.txtVwTitle)!!
        txtVwTitle.applyTextColor(style.scheduleDayOfWeekTextColor)
        txtVwTitle.text = title
    }
}

/**
 * Set a pager adapter for the given [features] and build the [tabLayout] tabs for them
 */
fun ViewPager2.attachTabs(
    features: List<Startup.Station.Feature>?,
    fragment: Fragment?,
    style: Styles.Style,
    tabLayout: TabLayout?,
    listener: ViewCallback?
) {
    // Nothing is bound unless both features and fragment are present. Swiping needs at least two
    // features.
    features?.let { _features ->
        fragment?.let { _fragment ->
            isUserInputEnabled = _features.size > 1
            ViewPagerUtils.getRecyclerView(this).attachSwipeListener()
            val adapter = FeaturePagerAdapter(_fragment, _features)
            this.adapter = adapter
            listener?.addDisposable(object : Disposable {
                override fun dispose() {
                    adapter.release()
                    this@attachTabs.adapter = null
                }
            })
            // The mediator is attached first because attach() creates one tab per adapter page,
            // and those tabs are then customised.
            tabLayout?.let { _tabLayout ->
                TabLayoutMediator(_tabLayout, this) { tab, position ->
                    configureTab(tab, position)
                }.attach()
                for (i in 0.._tabLayout.tabCount) {
                    // Each existing tab gets a view titled from the feature at the same index. A
                    // feature with no title gets an empty one.
                    _tabLayout.getTabAt(i)?.also { tab ->
                        val title = _features[i].title ?: ""
                        tab.customView = createTabView(context, title, style)
                    }
                }
                val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab?) {}
                    override fun onTabUnselected(tab: TabLayout.Tab?) {}
                    // smoothScroll is false, so a tap jumps straight to the page without animating
                    // through the pages in between.
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.let { _tab ->
                            setCurrentItem(_tab.position, false)
                        }
                    }
                }
                _tabLayout.addOnTabSelectedListener(tabSelectedListener)
                // A second disposable removes the selection listener alongside the adapter
                // cleanup.
                listener?.addDisposable(object : Disposable {
                    override fun dispose() = _tabLayout.removeOnTabSelectedListener(tabSelectedListener)
                })
            }
        }
    }
}

/**
 * Leaves each tab as the mediator built it, since titles come from the custom views set
 * afterwards.
 */
private fun configureTab(tab: TabLayout.Tab, position: Int) {}
