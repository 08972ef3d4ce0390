/*
 * Writes an analytics mapping into a temporary folder and serves it over HTTP through FeedServer.
 * It then fetches it through AnalyticsFeed and checks that the screen names, provider global
 * parameters and event mappings survive parsing.
 */
package analytics

import FeedServer
import feedconfig.FeedConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import request.FeedRequest
import request.FeedRequestProvider

@RunWith(RobolectricTestRunner::class)
class AnalyticsFeedTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun theAnalyticsMappingParses() {
        // The file name matches the path requested later, so the server finds it in the folder
        // root.
        folder.newFile("analytics.json").writeText(
            """{"screen_names": {"HomeFragment": {"name": "home", "parameters": {"section": "main"}}},
               "providers": {"firebase": {"global_parameters": {"app": "radio"},
                 "event_mappings": {"PLAY": {"name": "play_stream", "parameters": {"station": "#STATION#"}}}}}}"""
        )
        // Port 0 lets the system pick a free port; the real one is read back from server.address.
        val server = FeedServer.start(folder.root.toPath(), 0)
        try {
            val url = "http://127.0.0.1:${server.address.port}/analytics.json"
            // fetch runs inside runBlocking; items!! fails the test if parsing produced no map.
            val map = runBlocking { AnalyticsFeed(FeedConfig(FeedRequestProvider(FeedRequest("analytics", url)))).fetch() }.items!!
            assertEquals("home", map.screenNames!!["HomeFragment"]!!.name)
            assertEquals("main", map.screenNames!!["HomeFragment"]!!.parameters!!["section"])
            val firebase = map.providers!!["firebase"]!!
            assertEquals("radio", firebase.globalParameters!!["app"])
            assertEquals("play_stream", firebase.eventMappings!!["PLAY"]!!.name)
            // The placeholder comes back word for word, so parsing does not substitute station
            // values.
            assertEquals("#STATION#", firebase.eventMappings!!["PLAY"]!!.parameters!!["station"])
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0)
        }
    }
}
