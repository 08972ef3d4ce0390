/*
 * Checks that an on-demand play link opened with HomeActivity ends with that episode playing. The
 * class starts one stub feed server and publishes its address as the feed.server.url system
 * property. Before each test the process-wide core is cleared and rebuilt by calling the app's
 * onCreate. The test then polls the player session until a service appears.
 */
package app.deeplink

import FeedServer
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.view.activity.home.HomeActivity
import com.sun.net.httpserver.HttpServer
import app.Listen
import app.playback.PlaybackController
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.PlayerSession
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    companion object {
        private lateinit var server: HttpServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Serves the stub data directory on a free port for every test in the class.
            server = FeedServer.start(Paths.get("stubs/feed-server/data"), 0)
            // Set before any @Before runs, so the core started in startCore can read the stub
            // server's address.
            System.setProperty("feed.server.url", "http://127.0.0.1:${server.address.port}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop(0)
            // Cleared so that test classes run later in the same process do not inherit the
            // address.
            System.clearProperty("feed.server.url")
        }
    }

    /**
     * Runs every task already posted to the paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // The core is process-wide: start it afresh from the app's own start, now that the feed server runs.
    @Before
    fun startCore() {
        clearCore()
        (RuntimeEnvironment.getApplication() as Listen).onCreate()
    }

    // Idles so that the repos' posted clears land within this test.
    @After
    fun clearCore() {
        PlaybackController.clearDown()
        idle()
    }

    @Test
    fun anOnDemandPlayLinkOpenedByTheStartPlaysItsItem() {
        // The link carries station, feature, feed and item ids; ep-1 is the item expected to end
        // up playing.
        val uri = Uri.parse("https://play.google.com/ON_DEMAND/PLAY?stationId=one&featureId=podcasts&feedId=breakfast&itemId=ep-1")
        Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup()
        // Polls at most 100 times, sleeping 50 ms and idling each time, for roughly 5 s in all.
        // Once a service exists, the remaining passes do nothing.
        repeat(100) {
            if (PlayerSession.getCurrentService() == null) {
                Thread.sleep(50)
                idle()
            }
        }
        // The cast fails the test unless the current service is an on-demand item.
        assertEquals("ep-1", (PlayerSession.getCurrentService() as ODItem).guid)
    }
}
