/*
 * Hosts one content area and routes navigation requests into it. onCreate sets up the toolbar,
 * drawer and play bar bindings, puts the home page in place on a fresh start, and fetches the
 * station's startup feeds before it handles the launch deep link; it also opens any news push. The
 * Navigator and NewsHost methods turn features, items and destinations into fragments. showPage
 * swaps each one into R.id.content on the back stack, while showHome clears the stack.
 * openFeature, set when a feature page opens, decides the news style that child pages read.
 */
package com.renvolia.templateapp.view.activity.home

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.news.NewsFragment
import app.deeplink.DeepLinkManager
import app.playback.PlaybackController
import app.push.NewsPush
import app.ui.bindings.setupDrawerToggle
import bindings.PlaybarExpandableCardBindingImpl
import colors.parseColorInt
import app.ui.news.NewsHost
import com.renvolia.templateapp.BR
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeFeedRepo
import com.renvolia.templateapp.databinding.ActivityHomeBinding
import com.renvolia.templateapp.view.fragment.ScreenFragment
import com.renvolia.templateapp.view.fragment.ScreenFragment.Companion.withFeature
import com.renvolia.templateapp.view.fragment.alarm.AlarmSettingsFragment
import com.renvolia.templateapp.view.fragment.home.HomeFragment
import com.renvolia.templateapp.view.fragment.news.NewsDetailPagerFragment
import com.renvolia.templateapp.view.fragment.news.NewsFeedFragment
import com.renvolia.templateapp.view.fragment.pages.*
import com.renvolia.templateapp.view.fragment.schedule.ScheduleDetailPagerFragment
import com.renvolia.templateapp.view.fragment.schedule.ScheduleFragment
import com.renvolia.templateapp.view.fragment.settings.SettingsFragment
import com.renvolia.templateapp.view.fragment.web.WebFragment
import com.renvolia.templateapp.view.fragment.youtube.YouTubeDetailPagerFragment
import com.renvolia.templateapp.view.fragment.youtube.YouTubeFragment
import com.renvolia.templateapp.view.view.HomeDrawerLayout
import com.renvolia.templateapp.viewmodel.view.LiveIndicatorVM
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import navigation.Navigator
import session.PlayerSession
import stations.DefaultStationRepo
import theme.PrimaryColor
import theme.NewsStyle
import java.net.MalformedURLException

/**
 * The launcher activity: the home screen, with the drawer and the page of each feature, which it
 * opens as the view models ask.
 */
class HomeActivity : AppCompatActivity(), Navigator, NewsHost {

    /**
     * Set by setContentView in onCreate. The title text written by showPage and show goes through
     * it.
     */
    private lateinit var binding: ActivityHomeBinding
    private lateinit var drawerLayout: HomeDrawerLayout
    /**
     * The feature whose page navigateToFeature last opened. It stays set while detail, web or
     * search pages are shown above it, and it is null until a feature page is first opened.
     */
    private var openFeature: Startup.Station.Feature? = null
    /**
     * Registered at construction, because the Activity Result API requires registration before the
     * activity starts. On a grant, it runs the nearest-station lookup and recreates the activity
     * so its screens are rebuilt for that station; a denial does nothing.
     */
    private val locationPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) startNearListener().also { recreate() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Looks for the nearest station only on a fresh start, only when playback uses location,
        // and only when no default station is chosen. The recreate() from the permission callback
        // comes back with a saved state, so this check does not ask again.
        if (savedInstanceState == null && PlaybackController.usesLocation() && DefaultStationRepo.getDefaultStation() == null) startNearListener()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        drawerLayout = findViewById<HomeDrawerLayout>(R.id.drawerLayout)!!.apply { setupDrawerToggle(toolbar, null) }
        // HomeDrawerHost binds the drawer menu's DrawerVM; it returns without binding anything
        // while PlaybackController has no style.
        HomeDrawerHost(this, findViewById(R.id.drawerMenu)!!).bind()
        // On recreation, the fragment manager restores the shown page and the back stack itself,
        // so HomeFragment is added only on a fresh start.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(R.id.content, HomeFragment()).commit()
        // With no current station id, startStationFeeds returns before running this callback, so
        // in that case the launch deep link is never handled.
        startStationFeeds { handleDeepLink(intent) }
        // One activity-scoped PhoneAndTabletPlayBarVM is set on both the collapsed play bar and
        // the expandable card, so the two show the same playback state.
        val playBar = ViewModelProvider(this)[PhoneAndTabletPlayBarVM::class.java].apply { bind() }
        bind<ViewDataBinding>(R.id.playBar).setVariable(BR.viewModel, playBar)
        bind<PlaybarExpandableCardBindingImpl>(R.id.playBarCard).apply { toolbarVM = ViewModelProvider(this@HomeActivity)[ToolbarViewVM::class.java] }
            .setVariable(BR.viewModel, playBar)
        // The back-to-live indicator gets the controller's primary color, or black when there is
        // none; observeSource is called last, after player and color are set.
        bind<ViewDataBinding>(R.id.backToLive).setVariable(BR.viewModel, ViewModelProvider(this)[LiveIndicatorVM::class.java].apply {
            primaryColor = PrimaryColor(PlaybackController.primaryColor?.parseColorInt() ?: Color.BLACK)
            player = PlayerSession
            observeSource()
        })
        // The consent dialog is checked on every creation, not only a fresh start.
        if (PlaybackController.needsPrivacyConsent) askPrivacyConsent()
        // A push is opened here only on a fresh start, so a rotation does not push the same page
        // again; pushes that reach a running activity go through onNewIntent.
        if (savedInstanceState == null) openPush(intent)
    }

    /** Opens a tapped news push on its feed's articles, loaded for its station; with none, the app shows nothing more. */
    private fun openPush(intent: Intent) {
        val id = intent.getStringExtra(NewsPush.ID) ?: return
        // Guards against the callback firing more than once, so at most one feed page is pushed
        // for each call.
        var shown = false
        try {
            // A missing station id or feed URL is passed as an empty string; the catch below
            // expects a MalformedURLException when the push names no usable feed.
            NewsFeedRepo.startRSSFeedFromNotification(id, intent.getStringExtra(NewsPush.STATION_ID) ?: "", intent.getStringExtra(NewsPush.FEED_URL) ?: "") {
                // Nothing is shown for a null or empty result, or once the activity is destroyed,
                // because the callback can arrive after the activity is gone. The push id is
                // passed as both arguments, and the null title leaves the title text unchanged.
                if (!it.isNullOrEmpty() && !shown && !isDestroyed) showPage(NewsFeedFragment.newInstance(id, id), null).also { shown = true }
            }
        } catch (e: MalformedURLException) {
            Logger.error(this, e, "The push names no feed")
        }
    }

    /** Starts on the station nearest the device's last known location, once the location permission is given. */
    private fun startNearListener() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission, it only launches the request and returns; the grant callback
            // calls this method again, which then takes the path below.
            return locationPermission.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        // Uses the network provider's last cached fix, which can be null when none is cached; that
        // null is passed on to startNearLocation.
        PlaybackController.startNearLocation(getSystemService(LocationManager::class.java)?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER))
    }

    /** Asks over the home page for the privacy consent the startup config requires, with the policy's link; OK gives it. */
    private fun askPrivacyConsent() {
        val strings = LanguagesFeedRepo.getStrings()
        // setCancelable(false) keeps the dialog up until OK is pressed. The neutral listener is
        // attached after show(), because one set through the builder would dismiss the dialog;
        // this one opens the policy page and leaves the dialog showing.
        AlertDialog.Builder(this).setTitle(R.string.app_name).setCancelable(false)
            .setNeutralButton(strings.settings_menu_option_privacy, null)
            .setPositiveButton(strings.ok) { _, _ -> PlaybackController.acceptPrivacyPolicy() }
            .show().getButton(DialogInterface.BUTTON_NEUTRAL)
            .setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(PlaybackController.getPrivacyUrl()))) }
    }

    /**
     * Binds a view already inflated inside the activity layout and gives it the activity as
     * lifecycle owner, so LiveData in its expressions updates. The !! throws if the id is absent
     * or bind returns null.
     */
    private fun <T : ViewDataBinding> bind(id: Int): T = DataBindingUtil.bind<T>(findViewById(id)!!)!!.also { it.lifecycleOwner = this }

    /**
     * A new intent to the running activity is tried both as a deep link and as a news push; unlike
     * onCreate, the deep link is handled at once, without waiting for the station feeds.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
        openPush(intent)
    }

    /** Fetches the current station's startup feeds, then runs [fetched] (at launch, playing the link the app was opened with, whose item they hold). */
    fun startStationFeeds(fetched: () -> Unit = {}) {
        val stationId = PlaybackController.getCurrentStationId() ?: return
        // The station's feeds come split in two: those fetched before the callback and those
        // deferred until after it.
        val (startupFeeds, deferredFeeds) = PlaybackController.getStartupFeeds(stationId)
        // The fetches run in a fresh CoroutineScope on the main dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            startupFeeds.forEach { it.fetch() }
            // Runs after each startup feed's fetch call has returned and before any deferred feed
            // is fetched.
            fetched()
            deferredFeeds.forEach { it.fetch() }
        }
    }

    private fun handleDeepLink(intent: Intent) {
        // The pending link is played, with an empty completion callback, only when DeepLinkManager
        // reports success.
        DeepLinkManager.handleIntent(this, intent, object : DeepLinkManager.LinkResultCallback {
            override fun onComplete(success: Boolean) {
                if (success) DeepLinkManager.playPendingDeepLink { }
            }
        })
    }

    fun showHome() {
        drawerLayout.closeDrawers()
        // Pops every entry, the first one included, and then puts a fresh HomeFragment in place
        // without adding it to the stack, so the home page becomes the bottom screen again.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction().replace(R.id.content, HomeFragment()).commit()
    }

    private fun showPage(fragment: Fragment, title: String?) {
        drawerLayout.closeDrawers()
        // Each page opened here is added to the back stack, so Back returns to the page before it;
        // a null title leaves the current title text as it is.
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment).addToBackStack(null).commit()
        title?.let { binding.txtTitle.text = it }
    }

    /**
     * Maps a feature's type to its page, or to null for types without one. A page that is a
     * ScreenFragment goes through withFeature, which replaces its arguments with a bundle holding
     * only the feature id. For example, an RSS feature with id "n1" gives
     * NewsFragment.newInstance("n1").
     */
    fun pageFor(feature: Startup.Station.Feature): Fragment? = when (feature.type) {
        // A web feature opens the URL of its first feed, or a null URL when it has no feeds.
        Startup.FeatureType.WEB -> WebFragment.newInstance(feature.feeds?.firstOrNull()?.url)
        Startup.FeatureType.ON_DEMAND -> OnDemandFragment()
        Startup.FeatureType.YOUTUBE -> YouTubeFragment()
        Startup.FeatureType.SCHEDULE -> ScheduleFragment()
        Startup.FeatureType.TRACK -> TracksFragment()
        Startup.FeatureType.FAVOURITES -> FavouriteTracksFragment()
        Startup.FeatureType.SOCIAL -> SocialFragment()
        Startup.FeatureType.STATIONS -> StationsFragment()
        Startup.FeatureType.RSS -> NewsFragment.newInstance(feature.id)
        Startup.FeatureType.SETTINGS -> SettingsFragment()
        Startup.FeatureType.ALARM -> AlarmSettingsFragment()
        else -> null
    }?.let { if (it is ScreenFragment) it.withFeature(feature.id) else it }

    /**
     * Types without a page are ignored: openFeature and the title change only when pageFor returns
     * a fragment.
     */
    override fun navigateToFeature(feature: Startup.Station.Feature) {
        pageFor(feature)?.let {
            openFeature = feature
            showPage(it, feature.title)
        }
    }

    /**
     * Falls back to THEME_ONE when no feature page has been opened yet or when the opened feature
     * has no layout.
     */
    override fun getNewsStyle() = NewsStyle(openFeature?.layout ?: Startup.LayoutType.THEME_ONE)

    /**
     * A NewsItem opens its detail pager under the feature's title, and a Feed opens that on-demand
     * channel under the feed's own title. Anything else opens the feature's page, or nothing when
     * feature is null.
     */
    override fun navigateToPage(feature: Startup.Station.Feature?, item: Any?) {
        when (item) {
            is NewsItem -> showPage(NewsDetailPagerFragment.newInstance(item), feature?.title)
            is Startup.Station.Feed -> showPage(OnDemandChannelFragment.newInstance(feature?.id, item.id), item.title)
            else -> feature?.let { navigateToFeature(it) }
        }
    }

    override fun navigate(destination: Navigator.Destination, feature: Startup.Station.Feature?, data: Any?) {
        when (destination) {
            // data is taken as the URL; anything that is not a String gives WebFragment a null
            // URL.
            Navigator.Destination.WEB -> showPage(WebFragment.newInstance(data as? String), feature?.title)
            // data must be a Pair of two Ints, for example Pair(2, 5), which becomes
            // newInstance(2, 5). A non-Pair is ignored, but a Pair holding other element types
            // throws ClassCastException at the casts.
            Navigator.Destination.SCHEDULE_DETAIL -> (data as? Pair<*, *>)?.let {
                showPage(ScheduleDetailPagerFragment.newInstance(it.first as Int, it.second as Int), feature?.title)
            }
            // Search needs a feature: RSS features get news search and every other type gets
            // on-demand search, each tagged with the feature id and shown under its title.
            Navigator.Destination.SEARCH -> feature?.let {
                showPage((if (it.type == Startup.FeatureType.RSS) NewsSearchFragment() else OnDemandSearchFragment()).withFeature(it.id), it.title)
            }
            else -> open(destination)
        }
    }

    override fun show(destination: Navigator.Destination, feature: Startup.Station.Feature?) {
        feature?.title?.let { binding.txtTitle.text = it }
    }

    /**
     * Only the three settings destinations map to a page, which opens with no title change; any
     * other destination does nothing. navigate sends here each destination it does not handle
     * itself.
     */
    override fun open(destination: Navigator.Destination) {
        when (destination) {
            Navigator.Destination.AREA_SETTINGS -> AreasFragment()
            Navigator.Destination.CATEGORY_SETTINGS -> CategoriesFragment()
            Navigator.Destination.DEFAULT_STATION_SETTINGS -> DefaultStationFragment()
            else -> null
        }?.let { showPage(it, null) }
    }

    override fun navigateToPage(type: Navigator.PageType, feature: Startup.Station.Feature?, feed: Startup.Station.Feed?, item: Any?) {
        // Finds the item's position in the feed's cached YouTube list, so the pager opens there;
        // for example, the third video gives 2. With no feed or no cached list, the index is 0,
        // and an item that is not in the list gives indexOf's -1.
        val index = feed?.id?.let { YouTubeFeedRepo.getYouTubeItemsFor(it)?.value?.indexOf(item) } ?: 0
        showPage(YouTubeDetailPagerFragment.newInstance(feature?.id, feed?.id, index), feature?.title)
    }
}
