package downloads

/**
 * An item that can be downloaded for playing offline.
 */
interface DownloadService {
    val downloadTitle: String
    val mediaUrl: String?
}

/**
 * A request to download an item; its id is the item's media URL.
 */
class DownloadRequest(val title: String = "", val od: DownloadService) {
    val id: String?
        get() = od.mediaUrl
}

class DownloadNotification(val text: String, val rationale: kh.PermissionRationale, val service: DownloadService)

fun interface DownloadListener {
    fun onDownloadEvent(evt: DownloadEvent)
}
