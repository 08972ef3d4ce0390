/*
 * Pages through a news feed's articles, one NewsDetailFragment per article, built from the article
 * itself.
 */
package newsdetail

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.fragment.news.NewsDetailFragment

/** A page an article of a news feed. */
class NewsDetailPagerAdapter(
    host: Fragment,
    private val feature: Startup.Station.Feature,
    private val feed: Startup.Station.Feed,
    private var items: List<NewsItem>
) : FragmentStateAdapter(host) {

    override fun getItemCount() = items.size

    /**
     * Position must be below items.size, which getItemCount guarantees for the pager.
     */
    override fun createFragment(position: Int): Fragment = NewsDetailFragment.newInstance(items[position])

    /**
     * Empties the list and notifies the pager, so getItemCount returns 0 and no page is left.
     */
    fun release() {
        items = emptyList()
        notifyDataSetChanged()
    }
}
