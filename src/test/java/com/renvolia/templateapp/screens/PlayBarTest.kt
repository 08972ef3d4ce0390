/*
 * Drives the home screen's play bar against a started test player session: the bar's play control,
 * the expanded card with its times and seek bar, the back-to-live button, the item carousel, the
 * drawer's station switcher, and a repeating alarm that starts playback. Each test starts a
 * session with every media file reporting a fixed duration, and resets it afterwards. The tests
 * read state from the control's content description (Play, Stop or Pause), the bar title and
 * PlayerSession.
 */
package com.renvolia.templateapp.screens

import alarm.Alarm
import alarmstore.Alarms
import android.app.AlarmManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.playback.PlaybackController
import app.playbar.PlayBarItem
import app.playbar.PlayBarItem.Type.NOW_PLAYING
import app.playbar.PlayBarItem.Type.SERVICE
import app.ui.bindings.bindPlayBarCarousel
import com.renvolia.templateapp.R
import com.renvolia.templateapp.content.CoreTest
import com.renvolia.templateapp.view.activity.home.HomeActivity
import com.renvolia.templateapp.view.view.PlayBarCarousel
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import player.PlaybackEvent.PlaybackState
import session.PlayerSession
import session.startTestSession
import java.util.Calendar
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayBarTest : CoreTest() {

    @Before
    fun startSession() {
        // Every prepared media reports a 600 000 ms (ten-minute) duration with no preparation
        // delay; the card's times below are worked from it.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        startTestSession()
    }

    @After
    fun resetSession() = PlayerSession.reset()

    /**
     * Idles after setup so posted start-up work has run before a test looks at the bar.
     */
    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { idle() }

    private fun HomeActivity.barTitle() = findViewById<TextView>(R.id.txtPlaybarTitle)!!.text.toString()

    private fun HomeActivity.playControl() = findViewById<View>(R.id.btnPlay)!!

    @Test
    fun theBarsPlayControlPlaysTheCurrentStationThenStopsIt() {
        val activity = home()
        val station = PlaybackController.getCurrentStation()!!
        assertEquals(station.title, activity.barTitle())
        // The control's content description gives its state: Play while idle, Stop while a station
        // plays.
        assertEquals("Play", activity.playControl().contentDescription)

        activity.playControl().performClick()
        idle()
        assertEquals(station, PlayerSession.currentService)
        assertEquals(PlaybackState.PLAYING, PlayerSession.playbackState)
        assertEquals("Stop", activity.playControl().contentDescription)

        activity.playControl().performClick()
        idle()
        assertEquals(PlaybackState.STOPPED, PlayerSession.playbackState)
        assertEquals("Play", activity.playControl().contentDescription)
    }

    @Test
    fun aTapOnTheBarOpensTheExpandedCardWhoseControlPlaysAndATapClosesIt() {
        val activity = home()
        val card = activity.findViewById<View>(R.id.playBarCard)!!
        (activity.playControl().parent as View).performClick()
        idle()
        assertTrue(card.isShown)
        assertEquals(PlaybackController.getCurrentStation()!!.title, card.findViewById<TextView>(R.id.txtPlaybarTitle)!!.text.toString())

        card.findViewById<View>(R.id.btnPlay)!!.performClick()
        idle()
        assertEquals(PlaybackState.PLAYING, PlayerSession.playbackState)
        assertEquals("Stop", card.findViewById<View>(R.id.btnPlay)!!.contentDescription)
        // A tap on the card closes it again.
        card.performClick()
        idle()
        assertFalse(card.isShown)
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun anEpisodePlayingShowsBackToLiveWhoseTapPlaysTheStation() {
        val activity = home()
        val backToLive = activity.findViewById<View>(R.id.backToLive)!!
        assertFalse(backToLive.isShown)
        var episode = await { activity.window.decorView.showing("Breakfast: Tuesday") }
        // Climbs from the text to its nearest clickable ancestor, the view that takes the tap;
        // with none, the cast fails once it reaches the root.
        while (!episode.isClickable) episode = episode.parent as View
        episode.performClick()
        await { backToLive.takeIf { it.isShown } }
        // The live indicator has an animation set while back-to-live shows.
        assertNotNull(backToLive.findViewById<View>(R.id.liveIndicator)!!.animation)

        backToLive.performClick()
        idle()
        assertEquals(PlaybackController.getCurrentStation(), PlayerSession.currentService)
        assertFalse(backToLive.isShown)
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun anEpisodePlayingOnTheCardShowsItsTimesAndASeekMovesItsPosition() {
        val activity = home()
        var episode = await { activity.window.decorView.showing("Breakfast: Tuesday") }
        while (!episode.isClickable) episode = episode.parent as View
        episode.performClick()
        // An on-demand episode shows Pause, not the Stop a station shows.
        await { activity.playControl().takeIf { it.contentDescription == "Pause" } }
        assertEquals("Breakfast: Tuesday", activity.barTitle())
        (activity.playControl().parent as View).performClick()
        // Advances the main looper two seconds, so the position reads 00:02 and the remaining time
        // 600 - 2 = 598 s, shown as -09:58.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val card = activity.findViewById<View>(R.id.playBarCard)!!
        fun label(id: Int) = card.findViewById<TextView>(id)!!.text.toString()
        assertEquals("Breakfast: Tuesday", label(R.id.txtPlaybarTitle))
        assertEquals("Pause", card.findViewById<View>(R.id.btnPlay)!!.contentDescription)
        // take(5) keeps "-09:5", so the remaining time still matches if the last digit is off by
        // one.
        assertEquals("00:02" to "-09:5", label(R.id.txtPosition) to label(R.id.txtDuration).take(5))

        val bar = card.findViewById<SeekBar>(R.id.seekBar)!!
        // x is the middle of the track between the paddings, e.g. width 300 with padding 20 on
        // each side gives 20 + 260 / 2 = 150.
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) / 2f
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // A DOWN then UP at that point seeks to half of 600 s, 300 s.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, bar.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // After one more second the position reads 05:00 or 05:01, so only "05:0" is compared.
        assertEquals("05:0", label(R.id.txtPosition).take(4))
    }

    /**
     * Depth-first search for the first shown TextView with exactly this text. Hidden subtrees are
     * pruned, and the null on no match is what await keeps waiting past.
     */
    private fun View.showing(text: String): View? = when {
        !isShown -> null
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).showing(text) }
        else -> null
    }

    @Test
    fun theCarouselStartsMidwayAtTheLastNowPlayingItem() {
        val activity = home()
        val vm = ViewModelProvider(activity)[PhoneAndTabletPlayBarVM::class.java]
        val (one, two) = PlaybackController.stations
        val carousel = activity.findViewById<PlayBarCarousel>(R.id.playBarCarousel)!!
        // Binds three items directly to the carousel; the second, PlayBarItem(NOW_PLAYING, two),
        // is the last now-playing item.
        carousel.bindPlayBarCarousel(listOf(PlayBarItem(NOW_PLAYING, one), PlayBarItem(NOW_PLAYING, two), PlayBarItem(SERVICE, one)), vm, vm)
        idle()
        // Worked: Int.MAX_VALUE / 3 = 715827882, / 2 = 357913941, * 3 = 1073741823, a multiple of
        // 3 near the middle. Plus 1 gives 1073741824, index 1 within a cycle of the three items,
        // which is station two, whose title the bar then shows.
        assertEquals(Int.MAX_VALUE / 3 / 2 * 3 + 1, (carousel.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        assertEquals(two.title, activity.barTitle())
    }

    @Test
    fun theDrawersSwitcherListsTheStationsAndAPickedOnePlaysOnTheBar() {
        val activity = home()
        val switcher = activity.findViewById<RecyclerView>(R.id.recyclerStationSwitcher)!!
        // Measures at an exact 560 px width and at most 1000 px height, then lays out, so the
        // switcher has child rows to read; childCount counts only laid-out children.
        switcher.measure(View.MeasureSpec.makeMeasureSpec(560, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST))
        switcher.layout(0, 0, 560, switcher.measuredHeight)
        val rows = (0 until switcher.childCount).map { switcher.getChildAt(it) }
        assertEquals(listOf("Radio One", "Radio Two"), rows.map { it.findViewById<TextView>(R.id.txtVwTitle)!!.text.toString() })

        // Picks the second station.
        rows[1].performClick()
        idle()
        val two = PlaybackController.stations[1]
        assertEquals(two, PlayerSession.currentService)
        assertEquals(PlaybackState.PLAYING, PlayerSession.playbackState)
        assertEquals(two.title, activity.barTitle())
        assertEquals("Stop", activity.playControl().contentDescription)
    }

    @Test
    fun aRepeatingAlarmGoesOffThroughTheAlarmManagerPlaysTheStationAndIsSetAgain() {
        val activity = home()
        val alarms = shadowOf(activity.getSystemService(AlarmManager::class.java))
        Alarms.setAlarm(Alarm(true, 6, 45, setOf(Calendar.TUESDAY)))
        val first = alarms.peekNextScheduledAlarm()!!

        // Firing the scheduled alarm starts the current station playing and schedules the next
        // one.
        alarms.fireAlarm(first)
        idle()
        assertEquals(PlaybackController.getCurrentStation(), PlayerSession.currentService)
        assertEquals(PlaybackState.PLAYING, PlayerSession.playbackState)
        assertEquals("Stop", activity.playControl().contentDescription)
        val next = Calendar.getInstance().apply { timeInMillis = alarms.peekNextScheduledAlarm()!!.triggerAtTime }
        // The next alarm again falls on Tuesday at 06:45, 6 * 60 + 45 = 405 minutes after
        // midnight.
        assertEquals(Calendar.TUESDAY, next.get(Calendar.DAY_OF_WEEK))
        assertEquals(6 * 60 + 45, next.get(Calendar.HOUR_OF_DAY) * 60 + next.get(Calendar.MINUTE))
    }
}
