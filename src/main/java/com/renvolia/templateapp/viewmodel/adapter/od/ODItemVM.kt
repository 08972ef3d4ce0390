/*
 * Prepares one on-demand audio item for a list row and drives its playback. bind derives a
 * plain-text title, a formatted publish date, the lock flag and a favourite id. It then
 * initialises the child DownloadPlayerViewModel with the item, its playlist, the player and the
 * download manager. The lock flag follows login changes through a forever observer on the
 * LoginState LiveData, kept in lockState so onCleared can remove it. A play click toggles playback
 * only for an unlocked item, and a download click hands a new DownloadRequest to the listener.
 */
package com.renvolia.templateapp.viewmodel.adapter.od

import androidx.core.text.HtmlCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.playback.PlaybackController
import app.ViewModelDelegate
import lj.BaseViewModel
import theme.PrimaryColor
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import dates.formatDate
import dates.toDate
import downloads.DownloadRequest
import downloads.DownloadManager
import ids.FavouriteIdBuilder
import login.LoginState
import player.Player
import player.PlayerService
import player.DownloadPlayerViewModel

class ODItemVM : BaseViewModel<ODItemVM.Listener> () {

    interface Listener : BaseViewModel.Listener<ODItemVM> {
        fun onDownload (item: DownloadRequest)
    }

    lateinit var style : Styles.Style
    lateinit var strings : Languages.Language.Strings
    lateinit var primaryColor: PrimaryColor

    /**
     * bind reads both player and downloadManager, so they must be assigned before bind is called,
     * or an UninitializedPropertyAccessException is thrown.
     */
    lateinit var player : Player
    lateinit var downloadManager: DownloadManager

    private var layoutType : Startup.LayoutType? = null

    var odItem : ODItem? = null
        private set

    var title : String? = null
        private set
    var date : String? = null
        private set
    val playerVM: DownloadPlayerViewModel by ViewModelDelegate (this, DownloadPlayerViewModel::class)
    private var downloadItem : DownloadRequest? = null

    // local copy of the locked status
    val locked: MutableLiveData<Boolean> = MutableLiveData()

    var favouriteId : Int? = null
        private set

    private var lockState : MutableLiveData<Boolean>? = null

    // <editor-fold desc="LoginState">

    private val loginObserver = Observer<Boolean> { loggedIn ->
        odItem?.feature?.let {
            locked.value = it.shouldLockForLoginState(loggedIn)
        } ?: run {
            // When the item has no feature, the current value is set again, so observers are
            // notified while the flag stays unchanged.
            locked.value = locked.value
        }
    }

    // </editor-fold>

    // <editor-fold desc="Set Up">

    fun bind (theme: Startup.LayoutType,
              odItem: ODItem,
              playlist: List<ODItem>) {

        layoutType = theme
        this.odItem = odItem

        // Null when there is no publish date or it cannot be parsed. The pattern yields an
        // unpadded day, a short month name and a four-digit year.
        date = odItem.publishDate?.let {
            it.toDate()?.let {
                it.formatDate(pattern = "d MMM yyyy")
            }
        }

        title = HtmlCompat.fromHtml(odItem.title ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

        locked.value = odItem.feature.let { it.shouldLockForLoginState(LoginState.isLoggedIn()) }
        LoginState.getLoggedInState().let {
            it.observeForever(loginObserver)
            lockState = it
        }

        // Needs the station, feature and feed ids together. If any is missing, favouriteId keeps
        // its earlier value.
        PlaybackController.getCurrentStation()?.stationId?.let { stationId ->
            odItem.feature.id?.let { featureId ->
                odItem.feed.id?.let { feedId ->
                    favouriteId = FavouriteIdBuilder(stationId = stationId, featureId = featureId, feedId = feedId).build()
                }
            }
        }

        downloadItem = DownloadRequest(
            od = odItem
        )

        playerVM.initialize(
            service = odItem,
            playlist = playlist,
            player = player,
            downloadManager = downloadManager)
    }

    override fun onCleared() {
        super.onCleared()

        lockState?.removeObserver(loginObserver)
    }

    // </editor-fold>

    // <editor-fold desc="Interface">

    fun onPlayClicked () {
        // A locked item calls LoginState.setLoginPrompt(false) instead of starting or stopping
        // playback.
        if (odItem?.feature?.shouldLockForLoginState(LoginState.isLoggedIn()) == true) {
            LoginState.setLoginPrompt(false)
        } else {
            playerVM.togglePlayback ()
        }
    }

    fun onDownloadClicked () {
        odItem?.let { listener?.onDownload(DownloadRequest(title = it.downloadTitle, od = it)) }
    }

    // </editor-fold>

    fun isAvailable (service: PlayerService) =
            playerVM.isCurrentService(service)

}
