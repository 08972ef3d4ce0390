/*
 * Downloads a local file through OnDemandDownloads and checks that DownloadPlayerViewModel moves
 * from not downloaded to downloaded at full progress. It also checks that exactly one file, of the
 * source's size, lands under filesDir/downloads.
 */
package downloads

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import player.DownloadPlayerViewModel
import player.FileMediaSource
import player.MediaSourceType
import player.PlayerMedia
import player.PlayerService
import service.ServiceSource
import session.PlayerSession
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadPlayerViewModelTest {

    /**
     * Episode is both a playable service and a download source; its one media source is its own
     * file URI, typed as on-demand.
     */
    private class Episode(override val mediaUrl: String) : PlayerService, DownloadService {
        override val title = "Episode"
        override val imageUrl = null
        override val downloadTitle = "Episode"
        override val sourceForService = ServiceSource.Item(PlayerMedia(listOf(FileMediaSource(mediaUrl, MediaSourceType.IP_OD))))
    }

    @Test
    fun downloadingAnEpisodeReportsProgressThenDownloaded() {
        val context = RuntimeEnvironment.getApplication()
        // The file holds 200_000 bytes, each the low byte of its index, so the copied length can
        // be checked exactly.
        val media = File(context.cacheDir, "episode.mp3").apply { writeBytes(ByteArray(200_000) { it.toByte() }) }
        val episode = Episode(media.toURI().toString())
        val vm = DownloadPlayerViewModel().apply {
            initialize(service = episode, player = PlayerSession, downloadManager = OnDemandDownloads)
        }
        assertEquals(false, vm.downloadedState.value)
        assertEquals(true, OnDemandDownloads.isDownloadable(episode))

        OnDemandDownloads.download(DownloadRequest(od = episode))
        // isDownloadable turns false right after download returns, whether or not the copy has
        // finished.
        assertEquals(false, OnDemandDownloads.isDownloadable(episode))
        // The loop polls every 10 ms and idles the main looper so posted state changes arrive. It
        // stops once the model reports downloaded, or after 10 seconds, in which case the asserts
        // fail instead of the test hanging.
        val deadline = System.currentTimeMillis() + 10_000
        while (vm.downloadedState.value != true && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(true, vm.downloadedState.value)
        // Progress ends at 100f once all 200_000 bytes are copied.
        assertEquals(100f, vm.downloadProgress.value)
        assertEquals(200_000L, File(context.filesDir, "downloads").listFiles()!!.single().length())
    }
}
