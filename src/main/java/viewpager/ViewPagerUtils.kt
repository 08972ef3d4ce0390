package viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

object ViewPagerUtils {
    /** The list a ViewPager2 pages with. */
    fun getRecyclerView(viewPager: ViewPager2): RecyclerView = viewPager.getChildAt(0) as RecyclerView

    /** The fragment a FragmentStateAdapter shows at [position]; it tags each page "f" + its item id. */
    fun findFragment(viewPager: ViewPager2, fragmentManager: FragmentManager, position: Int): Fragment? =
        fragmentManager.findFragmentByTag("f" + (viewPager.adapter?.getItemId(position) ?: position))
}
