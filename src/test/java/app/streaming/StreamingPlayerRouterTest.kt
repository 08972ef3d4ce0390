/*
 * Checks how StreamingPlayerRouter picks a player provider for a bearer. A connected cast provider
 * takes every stream. Otherwise a stream with a local file goes to the local provider and the rest
 * go to the IP provider. A second test checks that a wearable takes the route only while its
 * manager reports a connection. It also checks that release removes the router's listeners from
 * the cast provider and the wearable manager. Both fakes record their listeners, so the tests can
 * flip connections and count registrations.
 */
package app.streaming

import bh.CastStreamingPlayerProvider
import bh.IpStream
import bh.LocalStream
import mh.NodeListener
import mh.WearableManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import player.FileMediaSource
import player.MediaSourceType
import player.PlayerEventListener
import player.PlayerMedia
import player.PlayerService
import service.ServiceSource
import sj.MediaPlayerProvider
import sj.NoRoutePlayer
import stubs.NoCastDeviceProvider
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StreamingPlayerRouterTest {

    /**
     * Delegates to NoCastDeviceProvider, but makes isConnected writable and keeps the listeners it
     * is given, so the test can switch the connection and check what release removes.
     */
    private class Cast : CastStreamingPlayerProvider<Unit, IpStream> by NoCastDeviceProvider() {
        override var isConnected = false
        val listeners = mutableListOf<PlayerEventListener>()
        override fun addListener(listener: PlayerEventListener) { listeners += listener }
        override fun unregister(listener: PlayerEventListener) { listeners -= listener }
    }

    /**
     * The least a PlayerService needs: a title, no image and an empty media list.
     */
    private val service = object : PlayerService {
        override val title = "Episode"
        override val imageUrl = null
        override val sourceForService = ServiceSource.Item(PlayerMedia(emptyList()))
    }

    @Test
    fun streamsGoToCastWhenConnectedElseLocalFilesToTheLocalPlayerAndTheRestToTheIpPlayer() {
        val context = RuntimeEnvironment.getApplication()
        val ip = MediaPlayerProvider<IpStream>()
        val local = MediaPlayerProvider<LocalStream>()
        val cast = Cast()
        // The local provider and the cast list are the routes under test; the IP provider is the
        // default.
        val router = StreamingPlayerRouter(ip, local, castStreamingPlayerProviders = listOf(cast))
        // Ten bytes on disk give LocalStream a real file.
        val file = File(context.filesDir, "episode.mp3").apply { writeBytes(ByteArray(10)) }
        // Both sources share the same URL; only the downloaded one carries a local stream.
        val downloaded = FileMediaSource("http://127.0.0.1/episode.mp3", MediaSourceType.IP_OD, localStream = LocalStream(file))
        val online = FileMediaSource("http://127.0.0.1/episode.mp3", MediaSourceType.IP_OD)

        // The cast is not connected yet, so the downloaded source is routed to the local player.
        val localBearer = router.createBearer(context, service, downloaded)!!
        assertSame(local, router.routeFor(localBearer))
        assertSame(ip, router.routeFor(router.createBearer(context, service, online)!!))

        // Once the cast provider reports a connection, it takes the downloaded source too.
        cast.isConnected = true
        val castBearer = router.createBearer(context, service, downloaded)!!
        // The cast gets an IpStream of the source's URL, not the local file.
        assertEquals(IpStream("http://127.0.0.1/episode.mp3"), castBearer)
        assertSame(cast, router.routeFor(castBearer))
        // The earlier local bearer no longer has a matching route, so routeFor answers with a
        // NoRoutePlayer.
        assertEquals(NoRoutePlayer::class, router.routeFor(localBearer)::class)
    }

    @Test
    fun theWearableTakesTheRouteOnlyWhileConnectedAndReleaseDetachesTheRouter() {
        val ip = MediaPlayerProvider<IpStream>()
        val wearable = MediaPlayerProvider<IpStream>()
        val cast = Cast()
        // A wearable manager that is always available; the test switches its connection and counts
        // its listeners.
        val nodes = object : WearableManager<Unit> {
            override val isAvailable = true
            override var isConnected = false
            val listeners = mutableListOf<NodeListener>()
            override fun addListener(listener: NodeListener) { listeners += listener }
            override fun removeListener(listener: NodeListener) { listeners -= listener }
        }
        val router = StreamingPlayerRouter(ip, castStreamingPlayerProviders = listOf(cast), wearablePlayerProvider = wearable, wearableManager = nodes)

        // The map is empty on every call, so only isConnected decides the route.
        router.onNodesChanged(emptyMap())
        assertNotSame(wearable, router.currentRoute)
        nodes.isConnected = true
        router.onNodesChanged(emptyMap())
        assertSame(wearable, router.currentRoute)
        nodes.isConnected = false
        router.onNodesChanged(emptyMap())
        // After the wearable disconnects, the route falls back to the IP provider, because the
        // cast is still not connected.
        assertSame(ip, router.currentRoute)

        // Empty lists afterwards show that release unregistered each listener the router had
        // added.
        router.release()
        assertEquals(emptyList<PlayerEventListener>(), cast.listeners)
        assertEquals(emptyList<NodeListener>(), nodes.listeners)
    }
}
