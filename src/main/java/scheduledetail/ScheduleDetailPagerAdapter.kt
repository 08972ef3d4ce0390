/*
 * Pages through one schedule day's episodes.
 */
package scheduledetail

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.view.fragment.schedule.ScheduleDetailFragment

/** A page an episode of a schedule day. */
class ScheduleDetailPagerAdapter(host: Fragment, private val dayOfTheYear: Int, private var episodes: List<Episode>) :
    FragmentStateAdapter(host) {

    override fun getItemCount() = episodes.size

    /**
     * The page receives only the day of year and the index, not the Episode itself.
     */
    override fun createFragment(position: Int): Fragment = ScheduleDetailFragment.newInstance(dayOfTheYear, position)

    /**
     * Empties the list and notifies, so the pager ends with no pages.
     */
    fun release() {
        episodes = emptyList()
        notifyDataSetChanged()
    }
}
