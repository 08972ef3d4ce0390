/*
 * Drives the podcasts hero slide from the player's current service: bind stores the slide, fills
 * the LiveData fields at once and registers two listeners on the player, and cleanUp removes the
 * same listener objects. Each service change reruns updateFromService, which shows ODItem and
 * Episode services and hides the slide for anything else, while IP_OD progress events feed the
 * progress value. The lateinit player must be assigned before bind or cleanUp, since both use it.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.podcasts1

import app.ui.bindings.ItemAction
import adapter.BaseItemVM
import androidx.lifecycle.MutableLiveData
import theme.PrimaryColor
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import mvvm.BaseVM
import app.playback.PlaybackController
import player.MediaSource
import player.MetaDataListener
import player.PlaybackEvent
import player.MediaSourceType
import player.Player
import player.PlayerEventListener
import player.PlayerService

/**
 * The VM for the podcasts hero slide.
 */
class Podcasts1VM : BaseItemVM<Podcasts1VM.Podcasts1Navigator>() {

    interface Podcasts1Navigator : BaseVM.Navigator<Podcasts1VM> {
        /**
         * Called to handle the action on the item.
         */
        fun onItemAction(action: ItemAction)
    }

    /**
     * The strings for the current language.
     */
    lateinit var strings: Languages.Language.Strings

    /**
     * The current style.
     */
    lateinit var style: Styles.Style

    /**
     * The primary colour for the feature.
     */
    lateinit var primaryColor: PrimaryColor

    /**
     * The player.
     */
    lateinit var player: Player

    /**
     * The slide to display.
     */
    private var slide: Startup.Station.Feature.HeroSlide? = null

    /**
     * Title, images, visibility and playability are written only by updateFromService, and always
     * through postValue, so observers receive them on the main thread.
     */
    val title = MutableLiveData<String>()
    val imageUrl = MutableLiveData<String>()
    val thumbnailUrl = MutableLiveData<String>()
    val visible = MutableLiveData<Boolean>()
    val playable = MutableLiveData<Boolean>()
    /**
     * Takes progress from two sources: the progress extra of IP_OD PROGRESS events, and
     * player.progress whenever the service changes.
     */
    val progress2 = MutableLiveData<Int>()

    /** The last observed service. */
    private var lastService: PlayerService? = null

    /**
     * The player listener.
     */
    private val playerListener = object : PlayerEventListener {
        override fun playerEventReceived(evt: PlaybackEvent) {
            // Events from other source types, and IP_OD events of any other type, are ignored.
            if (evt.serviceType == MediaSourceType.IP_OD &&
                evt.type == PlaybackEvent.EventType.PROGRESS
            ) {
                // A missing extras object and a missing progress key both yield 0.
                progress2.postValue(evt.extras?.getInt("progress", 0) ?: 0)
            }
        }
    }

    /**
     * The service listener.
     */
    private var serviceListener = object : MetaDataListener {
        override fun onMediaSourceChanged(source: MediaSource) {}
        override fun onServiceChanged(service: PlayerService) {
            // Progress is reposted from the player on a switch so the value matches the new
            // service without waiting for its first progress event.
            progress2.postValue(player.progress)
            updateFromService()
        }
    }

    /**
     * Bind the VM to the slide.
     */
    fun bind(slide: Startup.Station.Feature.HeroSlide) {
        this.slide = slide
        // Fills the fields before listening, so the slide is populated even if no change event
        // follows; the slide is stored first because the fallback branch reads its url.
        updateFromService()
        player.addMetaDataListener(serviceListener)
        player.addPlayerEventListener(playerListener)
    }

    /**
     * @see BaseItemVM.cleanUp
     */
    override fun cleanUp() {
        super.cleanUp()
        player.removeMetaDataListener(serviceListener)
        player.removePlayerEventListener(playerListener)
    }

    /**
     * Open the more info screen.
     */
    fun openMoreInfo() {
        navigator?.onItemAction(ItemAction.MORE_INFO)
    }

    /**
     * Open the more screen.
     */
    fun openMore() {
        navigator?.onItemAction(ItemAction.MORE)
    }

    /**
     * Extract the relevant information from the current service.
     */
    private fun updateFromService() {
        val service = player.currentService
        when (service) {
            is ODItem -> {
                visible.postValue(true)
                playable.postValue(true)
                // Text and images are reposted only when the service differs from the one seen on
                // the previous update, while visible and playable are posted on every update.
                if (service != lastService) {
                    title.postValue(service.title)
                    imageUrl.postValue(service.imageUrl)
                    thumbnailUrl.postValue(service.feed.thumbnailImageUrl)
                }
            }

            is Episode -> {
                visible.postValue(true)
                playable.postValue(true)
                if (service != lastService) {
                    title.postValue(service.title)
                    // Uses the square image and falls back to the widescreen one when it is null.
                    imageUrl.postValue(service.squareImage ?: service.widescreenImage)
                    thumbnailUrl.postValue(
                        PlaybackController.getDefaultFeatureImageUrl(
                            featureType = Startup.FeatureType.SCHEDULE
                        )
                    )
                }
            }

            else -> {
                // Any other service, including none, hides the slide and shows the slide's own url
                // as the image.
                visible.postValue(false)
                playable.postValue(false)
                title.postValue("")
                imageUrl.postValue(slide?.url)
                thumbnailUrl.postValue(null)
            }
        }
        // Stored after every branch, so an unsupported service in between makes a return to the
        // same podcast item repost all its text and images.
        lastService = service
    }
}
