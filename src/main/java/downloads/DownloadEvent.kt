package downloads

import player.PlayerService

/**
 * Progress of a download (0 to 100), or, as META_DATA_UPDATED, its end.
 */
class DownloadEvent(private val type: Type, private val item: DownloadRequest, private val data: Data) {
    enum class Type { PROGRESS, META_DATA_UPDATED }

    class Data(private val service: DownloadService, private val progress: Float) {
        fun playerService() = service as? PlayerService
        fun progress() = progress
    }

    fun type() = type
    fun item(): DownloadRequest? = item
    fun data() = data
}
