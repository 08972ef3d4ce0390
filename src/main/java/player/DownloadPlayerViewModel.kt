/*
 * Adds download state for one DownloadService to the player view model. initialize reads the
 * downloaded flag, progress and downloadability from the DownloadManager and registers for
 * download events. When the service is also a PlayerService, it sets up playback through the
 * parent. Each event then refreshes progress and downloadability for the current service. A
 * metadata update refreshes the downloaded flag when its item id matches the service's download
 * id. onCleared unregisters from the manager.
 */
package player

import androidx.lifecycle.MutableLiveData
import kh.PermissionRationale
import downloads.DownloadEvent
import downloads.DownloadListener
import downloads.DownloadManager
import downloads.DownloadNotification
import downloads.DownloadService

open class DownloadPlayerViewModel : PlayerViewModel(), DownloadListener {

    private var service: DownloadService? = null
    private var notificationData: DownloadNotification? = null
    private var downloadManager: DownloadManager? = null

    val downloadProgress = MutableLiveData<Float>()
    val downloadedState = MutableLiveData<Boolean>()
    private val downloadableState = MutableLiveData<Boolean>()

    override fun isCurrentService(service: PlayerService?): Boolean {
        if (super.isCurrentService(service)) {
            return true
        }

        // A service also counts as current when the download manager says it is, given the
        // player's current service.
        return downloadManager?.isCurrent(service, player?.getCurrentService()) ?: false
    }

    override fun onDownloadEvent(evt: DownloadEvent) {
        // Events that arrive before initialize has stored a service are dropped.
        service?.let {
            // currentService from viewmodel
            val isCurrentService = evt.data().playerService() == currentService

            if (isCurrentService) {
                downloadProgress.value = evt.data().progress()
                downloadableState.value = downloadManager?.isDownloadable(it)
            }

            if (evt.type() == DownloadEvent.Type.META_DATA_UPDATED) {
                if (downloadManager?.downloadId(it) == evt.item()?.id) {
                    downloadedState.value = downloadManager?.isDownloaded(it)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        downloadManager?.removeListener(this)
    }

    fun initialize(
        downloadNotificationTextPrefix: String = "",
        downloadPermissionRationalText: PermissionRationale = PermissionRationale("", "", ""),
        service: DownloadService,
        playlist: List<PlayerService>? = null,
        player: Player,
        downloadManager: DownloadManager,
    ) {
        this.downloadManager = downloadManager
        downloadedState.value = downloadManager.isDownloaded(service)
        downloadProgress.value = downloadManager.downloadProgress(service)
        downloadableState.value = downloadManager.isDownloadable(service)

        notificationData = DownloadNotification(
            "$downloadNotificationTextPrefix ${service.downloadTitle}",
            downloadPermissionRationalText,
            service
        )

        this.service = service
        // Registered after the service is stored, so every event that is handled has a service to
        // compare against.
        downloadManager.addListener(this)

        // Only a PlayerService gets player setup, and it gets the formatters already set, so they
        // stay unchanged.
        if (service is PlayerService) {
            super.initialize(
                service,
                playlist,
                player,
                liveTimeFormatter,
                odTimeFormatter
            )
        }
    }
}
