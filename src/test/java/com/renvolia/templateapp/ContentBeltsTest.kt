/*
 * Builds each belt from a ContentBeltVM bound to a feature of the current station, in the first
 * theme, and reads the titles of its laid-out rows. The tests check which items the belts show,
 * the adapter FeedAdapterFactory picks per feature type, and the home page's list of belts. They
 * also check the action-sheet belt. Several tests check that clearing, disposing or destroying
 * detaches the adapter and stops LiveData observation.
 */
package com.renvolia.templateapp

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.playback.PlaybackController
import app.ui.bindings.ContentBeltCallback
import app.ui.bindings.FeedAdapterFactory
import app.ui.bindings.bindContentBelt
import app.ui.bindings.setContentBelt
import com.google.gson.Gson
import com.renvolia.templateapp.content.CoreTest
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.Startup.FeatureType.*
import androidx.fragment.app.FragmentActivity
import com.renvolia.templateapp.view.activity.home.HomeActivity
import com.renvolia.templateapp.view.view.ActionBottomSheetRecyclerView
import com.renvolia.templateapp.view.view.ContentBeltRecyclerView
import content.ContentItem
import com.renvolia.templateapp.viewmodel.adapter.home.contentbelt.ContentBeltVM
import disposables.Disposable
import livedata.LiveDataHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import theme.PrimaryColor
import java.lang.reflect.Proxy

/** The home page's content belts, inflated through the data-binding mapper. */
@RunWith(RobolectricTestRunner::class)
class ContentBeltsTest : CoreTest() {

    /**
     * Created on first use, so one FragmentActivity serves a whole test.
     */
    private val activity by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }

    /**
     * !! fails the test if the current station has no feature with this id.
     */
    private fun feature(id: String) = PlaybackController.getCurrentStationFeature(id)!!

    /**
     * Only rows laid out as children are read, so the list must be attached and laid out first.
     */
    private fun RecyclerView.titles() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.txtVwTitle)!!.text.toString() }

    /**
     * Binds the view model to a feature, inflates the belt layout and attaches it as the
     * activity's content. It returns the view model and the belt's RecyclerView.
     */
    private fun showBelt(featureId: String): Pair<ContentBeltVM, RecyclerView> {
        val vm = ContentBeltVM(PlaybackController.style!!, LanguagesFeedRepo.strings, PrimaryColor(0))
        vm.bind(Startup.LayoutType.THEME_ONE, feature(featureId))
        val binding = DataBindingUtil.inflate<ViewDataBinding>(activity.layoutInflater, R.layout.home_content_belt_theme_one, null, false)
        // A lifecycle owner is needed for the binding to observe the view model's LiveData.
        binding.lifecycleOwner = activity
        binding.setVariable(BR.viewModel, vm)
        activity.setContentView(binding.root)
        // Lets posted work and layout finish before the rows are read.
        idle()
        return vm to binding.root.findViewById(R.id.recyclerContentBelt)!!
    }

    @Test
    fun newsAndOnDemandBeltsShowTheServedItems() {
        val (news, newsBelt) = showBelt("news")
        // The news belt already exists when the feeds load, so its rows come from following the
        // feed.
        loadStationFeeds()
        assertEquals(listOf("Roadworks close the high street", "Town festival returns this weekend"), newsBelt.titles())
        val (podcasts, podcastBelt) = showBelt("podcasts")
        // The podcast rows list Tuesday before Monday, so newer episodes come first.
        assertEquals(listOf("Breakfast: Tuesday", "Breakfast: Monday"), podcastBelt.titles())
        assertEquals("15 Dec 2026", podcastBelt.getChildAt(0).findViewById<TextView>(R.id.txtVwSubTitle)!!.text.toString())
        // Both view models are cleared so they stop observing after the test.
        news.onCleared()
        podcasts.onCleared()
    }

    @Test
    fun clearingTheBeltStopsItsObservingAndReleasesItsAdapter() {
        val (vm, belt) = showBelt("news")
        val adapter = belt.adapter!!
        // After onCleared, the belt has no adapter, and the old adapter is not filled by a later
        // load: it keeps a count of 0.
        vm.onCleared()
        assertNull(belt.adapter)
        loadStationFeeds()
        assertEquals(0, adapter.itemCount)
    }

    @Test
    fun factoryBuildsTheAdapterOfTheFeatureType() {
        // Builds a factory with no callback and returns the adapter's simple class name, or null
        // when the type has none. stopObserving keeps the adapter from following its feed.
        fun adapterFor(feature: Startup.Station.Feature) = FeedAdapterFactory(feature, Startup.LayoutType.THEME_ONE, null).run {
            createAdapter(activity, activity).also { stopObserving() }?.javaClass?.simpleName
        }
        // Keyed by feature type; a later feature of the same type would replace an earlier one.
        val station = PlaybackController.currentStationFeatures.associate { it.type to adapterFor(it) }
        // HOME, FAVOURITES, ALARM and SETTINGS features get no home adapter.
        assertEquals(mapOf(HOME to null, RSS to "NewsAdapter", ON_DEMAND to "OnDemandAdapter", YOUTUBE to "YouTubeAdapter",
            SCHEDULE to "ScheduleAdapter", TRACK to "TrackAdapter", SOCIAL to "SocialAdapter", FAVOURITES to null, WEB to "WebAdapter",
            STATIONS to "StationsAdapter", ALARM to null, SETTINGS to null), station)
        val gson = Gson()
        fun json(json: String) = adapterFor(gson.fromJson(json, Startup.Station.Feature::class.java))
        // An on-demand feature that shows series on the home page gets a SeriesAdapter with one
        // feed, and an OnDemandAdapter with two.
        assertEquals("SeriesAdapter", json("""{"type":"ON_DEMAND","displaySeriesOnHomepage":true,"feeds":[{"id":"f"}]}"""))
        assertEquals("OnDemandAdapter", json("""{"type":"ON_DEMAND","displaySeriesOnHomepage":true,"feeds":[{"id":"f"},{"id":"g"}]}"""))
        // Features parsed from a bare type: CATCHUP and SOCIAL_BELT get belt adapters, and
        // ADVERT_INTERNAL gets none.
        assertEquals(listOf("CatchupAdapter", "SocialBeltAdapter", null), listOf(CATCHUP, SOCIAL_BELT, ADVERT_INTERNAL).map { json("""{"type":"$it"}""") })
    }

    @Test
    fun homePageListsABeltPerFeatureOfTheStationUnderTheHeroAndReleasesThemWithItsView() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val list = home.get().findViewById<ContentBeltRecyclerView>(R.id.contentBelts)!!
        // A 720 by 20000 layout is tall enough for all eight belts to be laid out as children.
        list.laidOut(720, 20000)
        assertEquals(listOf("News", "Podcasts", "Videos", "Schedule", "Recently played", "Social", "Website", "Stations"), list.titles())
        // Destroying the activity releases the list's adapter.
        home.destroy()
        assertNull(list.adapter)
    }

    @Test
    fun beltListShowsABeltPerFeatureFollowsTheFeaturesAndIsReleasedOnDispose() {
        val features = MutableLiveData(listOf(feature("news"), feature("podcasts")))
        val disposables = mutableListOf<Disposable>()
        // A dynamic proxy implements ContentBeltCallback, keeps each disposable passed to
        // addDisposable and returns null for every call.
        val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ContentBeltCallback::class.java)) { _, method, args ->
            if (method.name == "addDisposable") disposables.add(args[0] as Disposable); null
        } as ContentBeltCallback
        val list = ContentBeltRecyclerView(activity)
        list.bindContentBelt(object : LiveDataHolder<List<Startup.Station.Feature>> { override val liveData = features }, activity, callback)
        activity.setContentView(list)
        idle()
        assertEquals(listOf("News", "Podcasts"), list.titles())
        // A new feature list replaces the belts shown.
        features.value = listOf(feature("schedule"))
        idle()
        assertEquals(listOf("Schedule"), list.titles())
        // Disposing everything the callback received detaches the adapter and removes the LiveData
        // observer.
        disposables.forEach { it.dispose() }
        assertNull(list.adapter)
        assertFalse(features.hasObservers())

        // with no callback to dispose it, the list stops following the features with its owner
        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // Binding again with a null callback, the observation is tied to the owner's lifecycle
        // instead.
        list.bindContentBelt(object : LiveDataHolder<List<Startup.Station.Feature>> { override val liveData = features }, owner.get(), null)
        assertTrue(features.hasObservers())
        owner.destroy()
        assertFalse(features.hasObservers())
    }

    @Test
    fun actionSheetBeltShowsItsItemsInThePrimaryColourAndNoneWithoutAList() {
        val belt = ActionBottomSheetRecyclerView(activity)
        // The second item has no subtitle and is still listed.
        belt.setContentBelt(listOf(ContentItem("Radio One", "Listen live"), ContentItem("Breakfast", null)), activity, null)
        activity.setContentView(belt)
        idle()
        assertEquals(listOf("Radio One", "Breakfast"), belt.titles())
        // toInt is needed because the literal is a Long above Int.MAX_VALUE; the colour compares
        // as a signed ARGB int.
        assertEquals(0xFF1565C0.toInt(), belt.getChildAt(0).findViewById<TextView>(R.id.txtVwTitle)!!.currentTextColor)
        // Passing null removes the adapter.
        belt.setContentBelt(null, activity, null)
        assertNull(belt.adapter)
    }
}
