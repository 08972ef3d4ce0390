/*
 * Inflates list screens through data binding with their view models set, and reads the titles of
 * the laid-out rows. It checks the schedule for a Monday, a YouTube feed that fills once the feeds
 * load, and the stations list's tap and dispose handling. It also checks the hero options row,
 * where direct buttons and overflow menu items both report an ItemAction to the view's callback.
 */
package com.renvolia.templateapp

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import android.widget.TextView
import androidx.core.view.children
import app.ui.bindings.ItemAction
import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM
import metadata.MetaDataState
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.playback.PlaybackController
import app.ui.bindings.StationsListener
import app.ui.bindings.bindStations
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.StationsRecyclerView
import disposables.Disposable
import com.renvolia.templateapp.content.CoreTest
import com.renvolia.templateapp.view.activity.home.HomeActivity
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduleday.ScheduleDayFragmentVM
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubefeed.YouTubeFeedFragmentVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowPopupMenu
import java.util.Calendar

/** Screen layouts inflated through the data-binding mapper, with their view models set. */
@RunWith(RobolectricTestRunner::class)
class ListBindingsTest : CoreTest() {

    /**
     * Each call builds and starts a new HomeActivity.
     */
    private fun activity() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    private fun show(layout: Int, viewModel: Any): RecyclerView {
        // not the launcher, whose own fetch of the station's feeds would race the test's
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val binding = DataBindingUtil.inflate<ViewDataBinding>(activity.layoutInflater, layout, null, false)
        binding.lifecycleOwner = activity
        binding.setVariable(BR.viewModel, viewModel)
        activity.setContentView(binding.root)
        idle()
        // Layouts either have a RecyclerView as their root or hold one with the
        // recyclerYouTubeItems id.
        return binding.root as? RecyclerView ?: binding.root.findViewById(R.id.recyclerYouTubeItems)!!
    }

    /**
     * Reads only laid-out children, so the list must be attached and idle first.
     */
    private fun RecyclerView.titles() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.txtVwTitle)!!.text.toString() }

    @Test
    fun scheduleDayListsThatDaysEpisodes() {
        // Feeds load before the view model binds, so the day's schedule is already there.
        loadStationFeeds()
        // The day of the year of the current week's Monday, where the week follows the default
        // locale's first day.
        val monday = Calendar.getInstance().apply { set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) }.get(Calendar.DAY_OF_YEAR)
        val vm = ScheduleDayFragmentVM().apply { bind(monday, null) }
        // The five episodes appear in the order the schedule lists them.
        assertEquals(listOf("Overnight", "The Breakfast Show", "Middays", "Drive Time", "The Evening Session"), show(R.layout.fragment_schedule_day, vm).titles())
    }

    @Test
    fun youTubeFeedShowsItsVideosWhenTheFeedArrives() {
        // Loading starts before the feeds exist, and the list fills once loadStationFeeds delivers
        // them.
        val vm = YouTubeFeedFragmentVM().apply { load("videos", "channel", null) }
        val list = show(R.layout.fragment_you_tube_feed, vm)
        loadStationFeeds()
        idle()
        assertEquals(listOf("Live session: The Examples"), list.titles())
    }

    @Test
    fun stationsListShowsTheStationsReportsTheTappedOneAndIsReleasedOnDispose() {
        val activity = activity()
        val list = StationsRecyclerView(activity)
        var tapped: Startup.Station? = null
        var release: Disposable? = null
        // The listener records the tapped station and keeps the disposable that releases the list.
        list.bindStations(PlaybackController.getStationsOrEmpty(), activity, object : StationsListener {
            override fun onStationClick(station: Startup.Station) { tapped = station }
            override fun addDisposable(disposable: Disposable) { release = disposable }
        }, false)
        activity.setContentView(list)
        idle()
        assertEquals(listOf("Radio One", "Radio Two"), list.titles())
        // Tapping the second row reports the second station, whose id is "two".
        list.getChildAt(1).performClick()
        assertEquals("two", tapped!!.stationId)
        // Disposing detaches the adapter.
        release!!.dispose()
        assertNull(list.adapter)
    }

    @Test
    fun heroOptionsShowTheStationsContactActionsAndPassTapsToTheView() {
        val vm = HomeHeroOptionsVM()
        var tapped: ItemAction? = null
        vm.setViewCallback(object : HomeHeroOptionsVM.OptionListener {
            override fun onButtonClick(type: ItemAction) { tapped = type }
        })
        val activity = activity()
        val binding = DataBindingUtil.inflate<ViewDataBinding>(activity.layoutInflater, R.layout.home_hero_options_horizontal, null, false)
        binding.lifecycleOwner = activity
        binding.setVariable(BR.viewModel, vm)
        activity.setContentView(binding.root)
        // Options are set after the binding is attached, so the row is filled through the bound
        // view model.
        vm.updateOptions(MetaDataState.STATE_UNKNOWN)
        idle()
        val row = binding.root as ViewGroup
        // The third child is the call button, and its tap reaches the callback directly.
        row.getChildAt(2).performClick()
        assertEquals(ItemAction.CALL_US, tapped)
        // The fourth child opens an overflow popup, which holds the email and text actions.
        row.getChildAt(3).performClick()
        val overflow = ShadowPopupMenu.getLatestPopupMenu().menu
        assertEquals(listOf("Email the studio", "Text the studio"), (0 until overflow.size()).map { overflow.getItem(it).title.toString() })
        // Choosing the second menu entry reports TEXT_US to the same callback.
        overflow.performIdentifierAction(overflow.getItem(1).itemId, 0)
        assertEquals(ItemAction.TEXT_US, tapped)
    }
}
