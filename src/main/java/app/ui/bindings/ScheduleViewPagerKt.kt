/*
 * Sets up the schedule detail pager for the current fragment. Once the pager has run its pending
 * work, it moves to the start index, and it hooks a swipe listener onto the pager's inner
 * RecyclerView.
 */
package app.ui.bindings

import androidx.viewpager2.widget.ViewPager2
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.schedule.Episode
import disposables.Disposable
import viewpager.ViewPagerUtils
import scheduledetail.ScheduleDetailPagerAdapter

fun ViewPager2.setScheduleDetailItems(
    scheduleDetailItems: List<Episode>?,
    startIdx: Int?,
    dayOfTheYear: Int?,
    callback: ListCallback?
) {

    // With no current fragment, nothing is bound.
    AppLifecycleManager.getCurrentFragment()?.let {
        ScheduleDetailPagerAdapter(
            it,
            dayOfTheYear ?: 0,
            scheduleDetailItems ?: emptyList()
        ).apply {
            adapter = this
            callback?.addDisposable(object : Disposable {
                override fun dispose() {
                    release()
                    adapter = null
                }

            })
        }

        // Posted so the jump runs after the adapter is set; a null index opens the first page.
        post {
            setCurrentItem(
                startIdx ?: 0,
                false
            )
        }

        ViewPagerUtils.getRecyclerView(this).attachSwipeListener()
    }

}
