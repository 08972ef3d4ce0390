/*
 * Downloads on-demand items into a downloads folder in the app's files, one file per media URL,
 * and tells listeners of progress on the main thread. The media URL is the key throughout: it
 * names the file, keys the in-flight progress map and serves as the download id. Each download
 * streams on an IO coroutine into a .part file that is renamed when done, so an item counts as
 * downloaded only once complete. A progress entry exists from the start of a download to its end,
 * and that entry is what blocks a second start.
 */
package downloads

import bh.LocalStream
import app.Listen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import player.PlayerService
import java.io.File
import java.io.IOException
import java.net.URL

interface DownloadManager {
    fun isCurrent(service: PlayerService?, current: PlayerService?): Boolean
    fun isDownloadable(service: DownloadService): Boolean
    fun isDownloaded(service: DownloadService): Boolean
    fun downloadProgress(service: DownloadService): Float
    fun downloadId(service: DownloadService): Any?
    fun addListener(listener: DownloadListener)
    fun removeListener(listener: DownloadListener)
}

/**
 * Downloads on-demand items into the app's files, one file per media URL, telling listeners of
 * the progress on the main thread.
 */
object OnDemandDownloads : DownloadManager {
    /**
     * Insertion-ordered, so listeners are told in the order they were added.
     */
    private val listeners = LinkedHashSet<DownloadListener>()
    private val progress = HashMap<String, Float>()
    private val dir: File?
        get() = Listen.get()?.let { File(it.filesDir, "downloads") }

    /**
     * Names the file by the URL's hash as unsigned hex, e.g. a hash of -1 gives ffffffff; null
     * when the app is not available.
     */
    private fun fileFor(url: String) = dir?.let { File(it, url.hashCode().toUInt().toString(16)) }

    override fun isCurrent(service: PlayerService?, current: PlayerService?): Boolean =
        service is DownloadService && current is DownloadService &&
                service.mediaUrl != null && service.mediaUrl == current.mediaUrl

    override fun isDownloadable(service: DownloadService): Boolean =
        service.mediaUrl.let { it != null && it !in progress } && !isDownloaded(service)

    override fun isDownloaded(service: DownloadService) =
        service.mediaUrl?.let { fileFor(it) }?.isFile ?: false

    /**
     * Example: a finished file gives 100, an item 25 percent through gives 25, and an item neither
     * downloaded nor downloading gives 0.
     */
    override fun downloadProgress(service: DownloadService): Float =
        if (isDownloaded(service)) 100f else service.mediaUrl?.let { progress[it] } ?: 0f

    override fun downloadId(service: DownloadService): Any? = service.mediaUrl

    fun localStream(url: String): LocalStream? = fileFor(url)?.takeIf { it.isFile }?.let { LocalStream(it) }

    override fun addListener(listener: DownloadListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: DownloadListener) {
        listeners.remove(listener)
    }

    fun download(request: DownloadRequest) {
        dir?.mkdirs()
        val service = request.od
        val url = service.mediaUrl ?: return
        if (!isDownloadable(service)) return
        val target = fileFor(url) ?: return
        // Set before the coroutine starts, so isDownloadable turns false at once and a repeated
        // call returns early.
        progress[url] = 0f
        CoroutineScope(Dispatchers.IO).launch {
            val part = File(target.path + ".part")
            try {
                val connection = URL(url).openConnection()
                val length = connection.contentLengthLong
                connection.getInputStream().use { input ->
                    part.outputStream().use { output ->
                        val buffer = ByteArray(64 * 1024)
                        var total = 0L
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            total += read
                            // Sent only when the server gave a length, e.g. 250000 of 1000000
                            // bytes reports 25; each chunk switches to the main thread.
                            if (length > 0) notify(DownloadEvent.Type.PROGRESS, request, total * 100f / length)
                        }
                    }
                }
                part.renameTo(target)
            } catch (e: IOException) {
                Logger.error(this@OnDemandDownloads, e, "Could not download $url")
                part.delete()
            }
            // The entry is cleared before the final event, so listeners already see the item as
            // not in progress.
            withContext(Dispatchers.Main) { progress.remove(url) }
            notify(DownloadEvent.Type.META_DATA_UPDATED, request, if (target.isFile) 100f else 0f)
        }
    }

    private suspend fun notify(type: DownloadEvent.Type, request: DownloadRequest, percent: Float) =
        withContext(Dispatchers.Main) {
            // Only progress events write the map, keyed by the request id, which is the media URL.
            request.id?.let { if (type == DownloadEvent.Type.PROGRESS) progress[it] = percent }
            val evt = DownloadEvent(type, request, DownloadEvent.Data(request.od, percent))
            // Iterates a copy, so a listener may add or remove listeners while it is being told.
            listeners.toList().forEach { it.onDownloadEvent(evt) }
        }
}
