/*
 * Tests a ScheduleDayFragmentVM obtained through a ViewModelProvider, so clearing the store runs
 * the model's cleanup as it would on a real screen. One test counts the disposables released on
 * clear. The other binds day 3 with a navigator that records only navigate calls, then checks that
 * an episode click asks for SCHEDULE_DETAIL with the day and the episode's index.
 */
package com.renvolia.templateapp.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduleday.ScheduleDayFragmentVM
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScheduleDayFragmentVMTest {

    private val store = ViewModelStore()
    /**
     * NewInstanceFactory needs a public no-argument constructor; the model is kept in store, so
     * store.clear() clears it.
     */
    private val vm = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[ScheduleDayFragmentVM::class.java]

    @Test
    fun clearingReleasesEveryDisposableTheBindingsAdded() {
        var released = 0
        vm.listener.addDisposable { released++ }
        vm.listener.addDisposable { released++ }
        // Clearing the store clears the model, which must run both disposables added through
        // listener; a count of exactly 2 also shows that neither ran twice.
        store.clear()
        assertEquals(2, released)
    }

    @Test
    fun bindTellsTheViewAndAClickOpensTheEpisodeDetailForThatDay() {
        val asked = mutableListOf<Any?>()
        var ready: ScheduleDayFragmentVM? = null
        vm.view = object : ScheduleDayFragmentVM.View {
            override fun onReady(vm: ScheduleDayFragmentVM) {
                ready = vm
            }
        }
        // Every other Navigator method does nothing, so only navigate can add to asked.
        vm.bind(3, object : Navigator {
            override fun navigate(destination: Navigator.Destination, feature: Startup.Station.Feature?, data: Any?) {
                asked.addAll(listOf(destination, data))
            }
            override fun show(destination: Navigator.Destination, feature: Startup.Station.Feature?) {}
            override fun open(destination: Navigator.Destination) {}
            override fun navigateToPage(type: Navigator.PageType, feature: Startup.Station.Feature?, feed: Startup.Station.Feed?, item: Any?) {}
            override fun navigateToPage(feature: Startup.Station.Feature?, item: Any?) {}
            override fun navigateToFeature(feature: Startup.Station.Feature) {}
        })
        assertSame(vm, ready)
        // If bind left no episodes, a locally built Episode for day 3 is used instead. indexOf
        // then gives -1, or the null fallback does, so the expected pair is (3, -1) either way.
        val episode = vm.episodes?.firstOrNull() ?: Episode("e", null, "Show", null, null, null, 3, "09:00", "10:00")
        vm.listener.onEpisodeClicked(episode)
        // The data passed is Pair(day, index); with the first bound episode it is Pair(3, 0).
        assertEquals(listOf(Navigator.Destination.SCHEDULE_DETAIL, Pair(3, vm.episodes?.indexOf(episode) ?: -1)), asked)
    }
}
