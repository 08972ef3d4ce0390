package featurefeeds

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.fragment.youtube.YouTubeFeedFragment

/** A page a feed of a YouTube feature, each the feed's video list. */
class FeedPagerAdapter(
    host: Fragment,
    private val feature: Startup.Station.Feature,
    private var feeds: List<Startup.Station.Feed>
) : FragmentStateAdapter(host) {

    override fun getItemCount() = feeds.size

    override fun createFragment(position: Int): Fragment = YouTubeFeedFragment.newInstance(feature.id, feeds[position].id)

    fun release() {
        feeds = emptyList()
        notifyDataSetChanged()
    }
}
