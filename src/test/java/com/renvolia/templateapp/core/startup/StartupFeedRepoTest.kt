/*
 * Runs the startup, languages and styles feed repositories under Robolectric against a stub feed
 * server started on a free local port. Before each test the feed.server.url system property is
 * pointed at that server and the startup and languages repositories are cleared; after each test
 * the server stops and both are cleared again, so no test sees data loaded by another. initRepos
 * reads the property through the config it builds, so a test that needs a different URL sets it
 * first. One test reads parsed stations, features, areas, hero slides, style and strings, and the
 * other checks that an unreachable server leaves them empty or null.
 */
package com.renvolia.templateapp.core.startup

import FeedServer
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.styles.StylesFeedRepo
import com.sun.net.httpserver.HttpServer
import config.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.ServerSocket
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class StartupFeedRepoTest {

    private lateinit var server: HttpServer
    private val context get() = RuntimeEnvironment.getApplication()
    private val prefs get() = context.getSharedPreferences("app", 0)

    @Before
    fun startServer() {
        // Port 0 lets the system choose a free port; the port actually bound is read back from
        // server.address, so runs never clash on a fixed port.
        server = FeedServer.start(Paths.get("stubs/feed-server/data"), 0)
        // Set before initRepos builds its AppConfig; the second test overwrites it with a port
        // nothing listens on.
        System.setProperty("feed.server.url", "http://127.0.0.1:${server.address.port}")
        // the app's own start may have loaded a startup from the default url
        StartupFeedRepo.cleanUp()
        LanguagesFeedRepo.cleanUp()
    }

    @After
    fun stopServer() {
        // A delay of 0 stops the server at once; clearing the property and the repositories keeps
        // this test's state from reaching the next one.
        server.stop(0)
        System.clearProperty("feed.server.url")
        StartupFeedRepo.cleanUp()
        LanguagesFeedRepo.cleanUp()
    }

    /**
     * Languages and styles are initialised before startup, all with the same config and
     * credentials; startup also gets the package name and the shared preferences that the tests
     * write the default station into.
     */
    private fun initRepos() {
        val config = AppConfig(context)
        LanguagesFeedRepo.init(config, "user", "pass")
        StylesFeedRepo.init(config, "user", "pass")
        StartupFeedRepo.init(config, "com.renvolia.templateapp", "user", "pass", prefs)
    }

    @Test
    fun startupIsFetchedAndParsedIntoStationsAndFeatures() {
        initRepos()

        assertEquals(listOf("one", "two"), StartupFeedRepo.getStations().map { it.stationId })
        val news = StartupFeedRepo.getStationWithId("one")!!.getFeatureById("news")!!
        assertEquals(Startup.FeatureType.RSS, news.type)
        // The expected URL contains this run's port, so the feed's URL must be resolved against
        // the running server's address.
        assertEquals("http://127.0.0.1:${server.address.port}/feeds/news.xml", news.getFeedById("news-top")!!.url)
        assertEquals(listOf("North", "South"), StartupFeedRepo.getAreas().map { it.name })

        // commit() writes synchronously, so setDefaultStation, which is given the same
        // preferences, reads "two" straight away.
        prefs.edit().putString(StartupFeedRepo.DEFAULT_STATION_KEY, "two").commit()
        StartupFeedRepo.setDefaultStation(prefs)
        val station = StartupFeedRepo.getCurrentStation()!!
        assertEquals("Radio Two", station.name)
        // The current station's home hero slides are checked by type and in order: three slides
        // for station "two".
        assertEquals(listOf(Startup.HeroType.NOW_PLAYING_THEME_2, Startup.HeroType.HOME_TWO_NOW_PLAYING, Startup.HeroType.HOME_TWO_VIDEO), StartupFeedRepo.getCurrentStationHomeHeroSlides().map { it.type })
        assertEquals(Styles.StyleType.DARK, StylesFeedRepo.getStyle(station.style)!!.type)
        assertEquals("Today", LanguagesFeedRepo.strings.day_today)
    }

    @Test
    fun unreachableServerLeavesTheAppWithoutStations() {
        // Binding port 0 and closing the socket straight away yields a local port with nothing
        // listening, so every fetch fails.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("feed.server.url", "http://127.0.0.1:$closedPort/")
        initRepos()

        // A failed fetch leaves empty or null results rather than throwing: no stations, no
        // current station even after setDefaultStation, and a null string.
        assertTrue(StartupFeedRepo.getStations().isEmpty())
        StartupFeedRepo.setDefaultStation(prefs)
        assertNull(StartupFeedRepo.getCurrentStation())
        assertNull(LanguagesFeedRepo.getStrings().ok)
    }
}
