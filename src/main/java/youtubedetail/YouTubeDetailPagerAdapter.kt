/*
 * Backs a ViewPager2 with one YouTubeDetailFragment per item, built from the feed's id and that
 * item's id. The page count is the size of the list, so clearing the list also clears the pager.
 */
package youtubedetail

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeItem
import com.renvolia.templateapp.view.fragment.youtube.YouTubeDetailFragment

/** A page a video of a YouTube feed. */
class YouTubeDetailPagerAdapter(
    host: Fragment,
    feature: Startup.Station.Feature,
    private val feed: Startup.Station.Feed,
    private var items: List<YouTubeItem>
) : FragmentStateAdapter(host) {

    override fun getItemCount() = items.size

    /**
     * The position is assumed to lie within items, so pages are only asked for below getItemCount.
     */
    override fun createFragment(position: Int): Fragment = YouTubeDetailFragment.newInstance(feed.id, items[position].item.id)

    /**
     * Swapping in an empty list and notifying makes the pager see a count of zero, so it drops the
     * pages it still holds.
     */
    fun release() {
        items = emptyList()
        notifyDataSetChanged()
    }
}
