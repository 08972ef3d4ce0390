package featurefeeds

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.fragment.youtube.YouTubeFeedFragment

/** A page a feed of a feature, each the feed's list that [page] makes: a YouTube feature's videos unless told. */
open class FeedPagerAdapter(
    host: Fragment,
    private val feature: Startup.Station.Feature,
    private var feeds: List<Startup.Station.Feed>,
    private val page: (featureId: String?, feedId: String?) -> Fragment = { featureId, feedId ->
        YouTubeFeedFragment.newInstance(featureId, feedId)
    }
) : FragmentStateAdapter(host) {

    override fun getItemCount() = feeds.size

    override fun createFragment(position: Int): Fragment = page(feature.id, feeds[position].id)

    fun release() {
        feeds = emptyList()
        notifyDataSetChanged()
    }
}
