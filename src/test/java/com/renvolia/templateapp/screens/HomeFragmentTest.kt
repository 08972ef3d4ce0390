/*
 * Checks the home page under Robolectric: the hero slide carousel, the drawer's station switcher,
 * the now-playing slide's controls, the hero's More options, privacy consent, the starting station
 * chosen by location, a belt track's actions and message recording. One ActivityController is
 * built per test and the activity is created lazily when first read, so a test can change state
 * first, such as the startup's privacy flag; closeHome destroys it and resets PlayerSession. page
 * moves the hero pager, idles and lays it out to read the visible texts, and option drives the
 * hero's More dialog. The carousel timer keeps paging, so tests that read slides call
 * stopHeroSlides first.
 */
package com.renvolia.templateapp.screens

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.playback.PlaybackController
import app.ui.bindings.stopHeroSlides
import com.renvolia.templateapp.R
import com.renvolia.templateapp.content.CoreTest
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.view.activity.home.HomeActivity
import com.renvolia.templateapp.viewmodel.view.HomeHeroVM
import microphone.MicrophoneRecorderViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import player.PlaybackEvent.PlaybackState
import session.PlayerSession
import session.startTestSession
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest : CoreTest() {

    /**
     * buildActivity only creates the controller; no lifecycle step runs until activity is first
     * read.
     */
    private val home = Robolectric.buildActivity(HomeActivity::class.java)
    /**
     * Creating, starting and resuming happen on first access, which lets a test adjust startup or
     * permission state before the home page is built.
     */
    private val activity by lazy { home.setup().get() }
    private val pager by lazy { activity.findViewById<ViewPager2>(R.id.heroSlides)!! }

    @After
    fun closeHome() {
        // Destroying the activity and resetting the player session stops playback and screen state
        // from carrying into the next test.
        home.destroy()
        PlayerSession.reset()
    }

    /**
     * Unlike a filtered version, blank texts are kept, so first() on a slide's texts is its first
     * visible TextView in tree order, even if that text is empty.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun page(index: Int): List<String> {
        // false skips the smooth scroll, so the page changes at once rather than over an
        // animation.
        pager.setCurrentItem(index, false)
        idle()
        // Lays the pager out at 720 by 480, so the newly current page is measured and shown before
        // its texts are read.
        return texts(pager.laidOut(720, 480))
    }

    @Test
    fun homePageShowsTheFirstStationsServedHeroSlides() {
        // the carousel's timer would page on while the slides are read
        activity.also { stopHeroSlides() }
        // Eleven slides, indices 0 to 10; each slide's first text is its heading.
        val slides = (0..10).map { page(it) }
        assertEquals(listOf("On air", "Coming up", "Competitions", "Live now", "Just played", "Listen again", "Latest episode",
            "Watch the session", "Photo of the week", "Welcome", "Get in touch"), slides.map { it.first() })
        // The last slide also carries the share, record and More actions.
        assertTrue(slides[10].containsAll(listOf("Share", "Record a message", "More")))
    }

    @Test
    fun aStationPickedInTheDrawersSwitcherBecomesCurrentAndTheHomeAndDrawerShowItsFeedsAndFeatures() {
        // The view and all its descendants, depth-first, with the view itself first.
        fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        val station = views(activity.findViewById(R.id.drawerMenu)!!).first { (it as? TextView)?.text == "Radio Two" }
        // generateSequence starts at the label itself and climbs through the parents to the first
        // clickable view, which is the switcher row.
        generateSequence(station) { it.parent as? View }.first { it.isClickable }.performClick()
        idle()
        assertEquals("two", PlaybackController.getCurrentStationId())
        stopHeroSlides()
        // After the switch the hero has the new station's slides, and their headings are checked
        // in order.
        assertEquals(listOf("On air", "Playing on Two", "Studio cam"), (0..2).map { page(it).first() })
        // takeIf gives null until the headline is among the laid-out belt texts, and await is
        // given that condition because the belts fill in later. The 20000 height lays out every
        // belt.
        await { texts(activity.findViewById<View>(R.id.contentBelts)!!.laidOut(720, 20000)).takeIf { "Roadworks close the high street" in it } }
        val menu = activity.findViewById<RecyclerView>(R.id.drawerRecycler)!!
        // The drawer now lists only the new station's two features.
        assertEquals(listOf("News", "Schedule"), views(menu.laidOut(560, 2560)).mapNotNull { (it as? TextView)?.text?.toString() })
    }

    @Test
    fun theCarouselAdvancesEveryTenSecondsToTheFirstAfterTheLastAndSwipesOnlyWithSlidesToSwipe() {
        // the one shared timer starts with the first carousel bound; other tests' home pages stay open
        stopHeroSlides()
        // Starts on the last slide so the check also covers wrapping back to the first.
        page(10)
        // The carousel runs on real time, so the test sleeps 10.3 seconds: one ten-second period
        // with 300 ms to spare.
        Thread.sleep(10_300)
        assertEquals(0, await { pager.currentItem.takeIf { it == 0 } })
        assertTrue(pager.isUserInputEnabled)
        val hero = ViewModelProvider(activity.supportFragmentManager.findFragmentById(R.id.content)!!)[HomeHeroVM::class.java]
        // With only one slide left there is nothing to swipe to, so user swiping is turned off.
        hero.heroSlides!!.update(hero.heroSlides!!.liveData.value!!.take(1))
        assertFalse(pager.isUserInputEnabled)
    }

    @Test
    fun theNowPlayingSlidesControlsStopAndPlayTheStationAndLikeTheTrackPlayingIntoFavourites() {
        startTestSession()
        // Every media source reports a 600,000 ms (ten minute) duration, so the shadow player can
        // prepare the station stream.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        loadStationFeeds()
        // Starts the station from the play button before the slides are read, so slide 0's play
        // control acts as stop.
        activity.findViewById<View>(R.id.btnPlay)!!.performClick()
        idle()
        stopHeroSlides()
        // Moves to slide index, then clicks the first view with that id inside the pager; returns
        // the slide's texts as read before the click.
        fun tap(index: Int, id: Int) = page(index).also { pager.findViewById<View>(id)!!.performClick(); idle() }
        assertEquals("On air", tap(0, R.id.heroPlay).first())
        assertEquals(PlaybackState.STOPPED, PlayerSession.playbackState)
        assertEquals("Live now", tap(3, R.id.heroPlay).first())
        assertEquals(PlaybackState.PLAYING, PlayerSession.playbackState)
        // Liking the track playing shows its title on the slide and activates the favourite
        // button; the next tap clears it.
        assertTrue("Blue Morning" in tap(3, R.id.heroFavourite))
        assertTrue(pager.findViewById<View>(R.id.heroFavourite)!!.isActivated)
        tap(3, R.id.heroFavourite)
        assertFalse(pager.findViewById<View>(R.id.heroFavourite)!!.isActivated)
        // The third tap leaves the track liked, so the favourites page must list it.
        tap(3, R.id.heroFavourite)
        activity.navigateToFeature(PlaybackController.getCurrentStationFeature("favourites")!!)
        await { texts(activity.window.decorView).takeIf { "Blue Morning" in it } }
    }

    /** Taps the hero's More, then the option at [index] of those it lists; gives their labels. */
    private fun option(index: Int): List<String> {
        pager.findViewById<View>(R.id.heroMore)!!.performClick()
        // The More button opens an AlertDialog whose list holds the options; ShadowDialog returns
        // the latest one shown.
        val options = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val labels = (0 until options.adapter.count).map { options.adapter.getItem(it).toString() }
        // A null view is enough for the dialog's item listener, which is given the position and an
        // id equal to it.
        options.performItemClick(null, index, index.toLong())
        idle()
        return labels
    }

    @Test
    fun aHeroSlidesOptionReachesTheHomePagesAction() {
        // Index 1 is the call option, which starts an ACTION_VIEW intent on a tel: URI.
        val labels = option(1)
        assertEquals(listOf("Share", "Call the studio", "Text the studio", "Email the studio", "Record a message", "Set as default station"), labels)
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, dial.action)
        assertEquals("tel:+441234500001", dial.dataString)
    }

    @Test
    fun textTheStudioStartsAnSmsToTheStationsNumberWithItsPrefix() {
        // Index 2 is the text option; the body is the prefix that the SMS carries.
        option(2)
        val sms = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO to "smsto:81111", sms.action to sms.dataString)
        assertEquals("ONE", sms.getStringExtra("sms_body"))
    }

    @Test
    fun whereTheConfigRequiresPrivacyConsentTheStartAsksOnceAndOkGivesIt() {
        // Reflection sets the private flag on the already loaded Startup before the lazy activity
        // is created, so the home page sees it required.
        Startup::class.java.getDeclaredField("privacyConsentRequired").apply { isAccessible = true }.setBoolean(StartupFeedRepo.getStartup(), true)
        // Reading activity creates the home page, and creating it is what shows the prompt.
        val prompt = activity.let { ShadowDialog.getLatestDialog() as AlertDialog }
        assertEquals("Privacy policy" to "OK", prompt.getButton(AlertDialog.BUTTON_NEUTRAL).text.toString() to prompt.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(prompt.isShowing)
        assertTrue(PlaybackController.hasAgreedPrivacyPolicy())
        // A second home activity shows no new prompt: the latest dialog is still the first one,
        // because consent was given.
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        assertTrue(ShadowDialog.getLatestDialog() === prompt)
    }

    @Test
    fun theStartIsOnTheStationNearestTheDevicesLocationElseOnTheDefault() {
        // Without the location permission, the start falls back to the default station.
        assertEquals("one", activity.let { PlaybackController.getCurrentStationId() })
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // Once coarse location is granted and a network fix is set, the next home activity starts
        // on the station nearest that fix.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER,
            Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 53.4; longitude = -2.2 })
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        assertEquals("two", PlaybackController.getCurrentStationId())
    }

    @Test
    fun aTrackTapOnTheHomeBeltShowsTheTracksActionsWhoseShareSendsIt() {
        loadStationFeeds()
        val belts = activity.findViewById<View>(R.id.contentBelts)!!
        // The tall layout binds every belt row, so the track's label can be found.
        belts.laidOut(720, 20000)
        fun find(view: View): View? = if (view is TextView && view.text == "Long Road") view else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        (find(belts)!!.parent as View).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        assertEquals("Long Road - Sample Band", shadowOf(activity).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theHerosShareSendsTheStationWithItsShareLink() {
        option(0)
        // The started intent wraps the share intent in EXTRA_INTENT, and await retries until an
        // activity has been started.
        @Suppress("DEPRECATION")
        val sent = await { shadowOf(activity).nextStartedActivity }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The share text's first line is the station's name and its last line is a URL.
        val text = sent.getStringExtra(Intent.EXTRA_TEXT)!!.lines()
        assertEquals("Radio One", text.first())
        // The URL's link query parameter is itself a URL, parsed again to read its path and
        // stationId.
        val link = Uri.parse(Uri.parse(text.last()).getQueryParameter("link"))
        assertEquals("/STATION/PLAY", link.path)
        assertEquals("one", link.getQueryParameter("stationId"))
    }

    @Test
    fun recordAMessageRecordsStopsPlaysItBackAndDeletesIt() {
        startTestSession()
        // Each source reports a 3,000 ms duration, so playing the recording back can start.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_000, 0) }
        // Index 4, the record option, opens the recording page in the content container.
        option(4)
        val record = activity.supportFragmentManager.findFragmentById(R.id.content)!!
        val page = record.requireView()
        fun tap(id: Int) = page.findViewById<View>(id)!!.performClick().also { idle() }
        fun state() = page.findViewById<TextView>(R.id.txtRecordState)!!.text.toString()
        val progress = page.findViewById<ProgressBar>(R.id.progressRecording)!!
        tap(R.id.btnRecord)
        assertEquals("Recording", state())
        // Three seconds of looper time let the recorder's progress updates run, so progress is
        // above 0 once stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        tap(R.id.btnStop)
        assertEquals("Recording stopped", state())
        assertTrue(progress.progress > 0)

        tap(R.id.btnPlay)
        assertEquals("Playing back", state())
        // During playback the play button reads Pause, and a second tap pauses the player session.
        assertEquals("Pause", page.findViewById<TextView>(R.id.btnPlay)!!.text.toString())
        tap(R.id.btnPlay)
        assertEquals(PlaybackState.PAUSED, PlayerSession.playbackState)

        // the shadow recorder writes no file, as the device's would
        val file = File(ViewModelProvider(record)[MicrophoneRecorderViewModel::class.java].getRecordingUri()!!.path!!)
        // createNewFile returns true only when it creates the file, so the delete that follows is
        // checked against a file that exists.
        assertTrue(file.createNewFile())
        tap(R.id.btnDelete)
        assertFalse(file.exists())
        // Deleting also resets the progress bar to 0.
        assertEquals(0, progress.progress)
    }
}
