package com.renvolia.templateapp.content

import FeedServer
import android.os.Looper
import android.view.View
import app.Listen
import app.playback.PlaybackController
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import metadata.MetaDataRepo
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.PlayerSession
import java.nio.file.Path
import java.nio.file.Paths

/**
 * Starts the app's core as the Application does, against the feed-server stand-in.
 */
abstract class CoreTest {

    lateinit var server: HttpServer
    val app get() = RuntimeEnvironment.getApplication() as Listen
    val prefs get() = app.getSharedPreferences("${app.packageName}_preferences", 0)
    val url get() = "http://127.0.0.1:${server.address.port}"

    /** The folder the stand-in serves: the sample data, or a copy that a test changes. */
    open val data: Path get() = Paths.get("stubs/feed-server/data")

    @Before
    fun startCore() {
        server = FeedServer.start(data, 0)
        System.setProperty("feed.server.url", url)
        PlaybackController.clearDown()
        PlayerSession.reset()
        MetaDataRepo.onInfoChanged(null)
        app.onCreate()
    }

    @After
    fun stopCore() {
        PlaybackController.clearDown()
        // Posted values left queued would be dropped with the looper, and LiveData posts no more.
        idle()
        server.stop(0)
        System.clearProperty("feed.server.url")
    }

    /** Fetches the current station's startup and deferred feeds, as the app loads them. */
    fun loadStationFeeds(stationId: String = "one") {
        val (startup, deferred) = PlaybackController.getStartupFeeds(stationId)
        runBlocking { (startup + deferred).forEach { it.fetchItems() } }
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the value is there. */
    fun <T> await(value: () -> T?): T {
        repeat(400) {
            idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Measures the view at exactly this size and lays it out there. */
    fun <V : View> V.laidOut(width: Int, height: Int) = apply {
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, width, height)
    }
}
