package app.ui.features

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.activity.home.HomeActivity

/** A page a feature: the page the home screen opens for it, or an empty one for a feature it has none for. */
class FeaturePagerAdapter(private val host: Fragment, private var features: List<Startup.Station.Feature>) : FragmentStateAdapter(host) {

    override fun getItemCount() = features.size

    override fun createFragment(position: Int): Fragment = (host.activity as? HomeActivity)?.pageFor(features[position]) ?: Fragment()

    fun release() {
        features = emptyList()
        notifyDataSetChanged()
    }
}
