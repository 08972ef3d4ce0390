/*
 * Acts as one process-wide facade that forwards player and media-session calls to whichever player
 * and session handler the current PlaybackConfig holds, returning fallback values when those are
 * null. setConfig swaps the config and moves lifecycle registration to the new config's lifecycle
 * manager, so onActivityResumed can start or finish the lock screen as activities resume. Callback
 * registration goes to CarCallbackHub. initialize must run before anything that reads appContext.
 */
package androidauto.playback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import bh.CustomActionProvider
import player.DefaultProgressProvider
import player.MediaSource
import player.MetaDataListener
import player.PlayerDetail
import player.PlaybackEvent
import player.PlayerEventListener
import player.ProgressProvider
import player.PlayerService
import logging.Logger
import dl.CarCallbackHub
import dl.CarUtils
import dl.DeviceUtils
import ig.AnalyticsEvent
import jg.BaseManager
import jg.PlaybackCallback
import jg.UiListener
import com.renvolia.framework.androidauto.view.activity.androidautolockscreen.AndroidAutoLockScreenActivity
import com.renvolia.framework.lifecycle.AppLifecycleManager.LifecycleCallbacks
import java.lang.ref.WeakReference

object AutoPlaybackManager : BaseManager<PlaybackConfig>(),
    LifecycleCallbacks {

    /**
     * Reading this before initialize throws UninitializedPropertyAccessException. Because the
     * reference is weak, get() can return null once the context is collected, and every caller
     * handles that null.
     */
    lateinit var appContext: WeakReference<Context>

    var queueIndex = 0
    var mediaMetadataCache: HashMap<String, MediaMetadataCompat>? = null

    /**
     * Held weakly so this singleton does not keep the listener alive; setUiListener replaces the
     * whole reference.
     */
    private var uiListener = WeakReference<UiListener?>(null)

    /**
     * The default config holds no player, session handler or lifecycle manager. Until setConfig
     * runs, each forwarding call does nothing and each getter returns its fallback.
     */
    private var config = PlaybackConfig.defaultConfig
    private val carCallbackHub = CarCallbackHub

    // listener management
    val listenerRegistry = ListenerRegistry()

    //Player methods
    override fun play() { config.player?.play() }

    override fun pause() { config.player?.pause() }

    override fun stop() { config.player?.stop() }

    override fun next() { config.player?.next() }

    override fun previous() { config.player?.previous() }

    /**
     * When no player is set, both hasNext and hasPrevious report false.
     */
    override fun hasNext()= config.player?.hasNext() ?: false

    override fun hasPrevious() = config.player?.hasPrevious() ?: false

    override fun seekTo(positionMs: Long) { config.player?.seekTo(positionMs) }

    override fun release() { config.player?.release() }

    override fun setServices(services: List<PlayerService>, startIndex: Int) {
        config.player?.setServices(services, startIndex)
    }

    override fun prepare() { config.player?.prepare() }

    override fun reset() { config.player?.reset() }

    override fun setMute(mute: Boolean) { config.player?.setMute(mute) }

    override fun addServices(services: List<PlayerService>, position: Int) {
        config.player?.addServices(services, position)
    }

    override fun removeService(service: PlayerService, source: MediaSource) {
        config.player?.removeService(service, source)
    }

    override fun addService(service: PlayerService, source: MediaSource) {
        config.player?.addService(service, source)
    }

    override fun selectService(service: PlayerService) { config.player?.selectService(service) }

    override val currentService get() = config.player?.currentService
    override val serviceList get() = config.player?.serviceList

    override val currentBearer get() = config.player?.currentBearer
    /**
     * -1 means unknown when there is no player. startTimeMs and getServiceDurationMs below use the
     * same sentinel.
     */
    override val positionMs get() = config.player?.positionMs ?: -1L
    override val durationMs get() = config.player?.durationMs ?: -1L
    /**
     * Always 0, whether or not a player is present; the player is never asked.
     */
    override val bufferedDurationMs get() = 0L
    override val playbackState get() = config.player?.playbackState ?: PlaybackEvent.PlaybackState.STOPPED

    /**
     * With no player, each read builds a new DefaultProgressProvider, so callers cannot rely on
     * getting the same instance twice.
     */
    override val progressProvider: ProgressProvider
        get() = config.player?.progressProvider ?: DefaultProgressProvider()

    override fun addPlayerEventListener(listener: PlayerEventListener) {
        config.player?.addPlayerEventListener(listener)
    }

    override fun removePlayerEventListener(listener: PlayerEventListener) {
        config.player?.removePlayerEventListener(listener)
    }

    override fun addMetaDataListener(listener: MetaDataListener) {
        config.player?.addMetaDataListener(listener)
    }

    override fun removeMetaDataListener(listener: MetaDataListener) {
        config.player?.removeMetaDataListener(listener)
    }

    override fun setNotificationDetail(detail: PlayerDetail) {
        config.player?.setNotificationDetail(detail)
    }

    override val notificationDetail get() = config.player?.notificationDetail
    override val progress get() = config.player?.progress ?: 0
    override val bufferProgress get() = config.player?.bufferProgress ?: 0
    override val startTimeMs get() = config.player?.startTimeMs ?: -1L
    override fun getServiceDurationMs(service: PlayerService) = config.player?.getServiceDurationMs(service) ?: -1L
    override val isPlaying get() = config.player?.isPlaying ?: false

    override val currentSource get() = config.player?.currentSource
    override val playbackSpeed get() = config.player?.playbackSpeed ?: 1f

    //MediaSession Methods

    override fun updatePlaybackState(
        playbackState: PlaybackEvent.PlaybackState,
        currentSource: MediaSource,
        position: Long,
        speed: Float,
        buffering: Boolean,
        isPlaying: Boolean
    ) {
        // The handler takes currentSource last, unlike this method's own parameter order, so the
        // arguments are reordered here.
        config.mediaSessionHandler?.updatePlaybackState(
            playbackState,
            position,
            speed,
            buffering,
            isPlaying,
            currentSource
        )
    }

    val sessionToken: MediaSessionCompat.Token?
        get() = config.mediaSessionHandler?.sessionToken

    override fun setQueueTitle(title: String?){
        config.mediaSessionHandler?.setQueueTitle(title)
    }

    override val sessionTitle get() = config.mediaSessionHandler?.sessionTitle

    override fun setQueue(queueList: List<MediaSessionCompat.QueueItem>?) {
        config.mediaSessionHandler?.setQueue(queueList)
    }

    override fun setMediaSessionCallback(mediaSessionCallback: MediaSessionCompat.Callback) {
        config.mediaSessionHandler?.setCallback(mediaSessionCallback)
    }

    /**
     * Passing null to setCallback removes the callback that setMediaSessionCallback installed.
     */
    override fun clearMediaSessionCallback() {
        config.mediaSessionHandler?.setCallback(null)
    }

    override fun setCustomActionProvider(customActionProvider: CustomActionProvider) {
        config.mediaSessionHandler?.setCustomActionProvider(customActionProvider)
    }

    override val customActionProvider: CustomActionProvider?
        get() = config.mediaSessionHandler?.customActionProvider

    override fun releaseSession() {
        config.mediaSessionHandler?.release()
    }

    //Playback Service methods
    fun initialize(context: Context){
        Logger.info(this, "init")
        // Stores only a weak reference, so the caller must keep the context alive for as long as
        // lookups are needed.
        appContext = WeakReference(context)
    }

    override fun registerCallback(callback: PlaybackCallback) {
        carCallbackHub.register(callback)
    }

    override fun removeCallback(callback: PlaybackCallback) {
        carCallbackHub.unregister(callback)
    }

    override fun clearCallbacks() {
        carCallbackHub.clear()
    }

    override fun setConfig(config: PlaybackConfig) {
        // Unregistering from the old config's lifecycle manager before registering with the new
        // one means this object receives callbacks from one manager only. If both configs share a
        // manager, it ends up registered once.
        this.config.lifecycleManager?.unregister(this)
        this.config = config
        config.lifecycleManager?.register(this)
    }

    override fun setUiListener(listener: UiListener?) {
        uiListener = WeakReference(listener)
    }

    override fun attachContext() {
        // Hands over the weak reference itself, not the context, and throws if initialize has not
        // run.
        carCallbackHub.attach(appContext)
    }

    /**
     * Defaults to a 144 by 144 image. Returns null when the context has been collected or the
     * config has no imageRequestFactory.
     */
    fun buildImageUri(
        imageUrl: String,
        width: Int = 144,
        height: Int = 144,
        errorRes: Int? = null,
    ): Uri? {
        val context = appContext.get() ?: return null
        return config.imageRequestFactory?.newInstance()
            ?.setHeight(height)
            ?.setWidth(width)
            ?.buildUri(context, imageUrl)
    }

    /**
     * Does nothing when lockAppWhenRunning is false. Skips the launch when the current activity is
     * already an AndroidAutoLockScreenActivity, so a second lock screen is not stacked on the
     * first.
     */
    private fun launchLockScreen(){
        if(config.lockAppWhenRunning){
            config.lifecycleManager?.getCurrentActivity()?.let {
                if(it !is AndroidAutoLockScreenActivity)
                    it.startActivity(Intent(it, config.lockscreenActivityClass))
            }
        }
    }

    /**
     * Finishes the current activity only when it is an AndroidAutoLockScreenActivity; any other
     * foreground activity is left alone.
     */
    private fun finishLockScreen(){
        if(config.lockAppWhenRunning){
            config.lifecycleManager?.getCurrentActivity()?.let{
                if(it is AndroidAutoLockScreenActivity){
                    it.finish()
                }
            }
        }
    }

    /**
     * Both conditions must be true. If the app is in the background, the lifecycle manager is
     * missing, or the context has been collected, nothing is launched.
     */
    override fun showLockScreenIfLocked(){
        if(config.lifecycleManager?.isForeground() == true &&
            appContext.get()?.let { !DeviceUtils.isDeviceUnlocked(it) } == true){
            launchLockScreen()
        }
    }

    /**
     * Outside the foreground, or with no lifecycle manager, the lock screen is left as it is.
     */
    override fun hideLockScreen() {
        if (config.lifecycleManager?.isForeground() == true) {
            finishLockScreen()
        }
    }

    /**
     * Runs for every resumed activity once setConfig has registered this object. For example, a
     * car connected with the device locked launches the lock screen, while a car connected with
     * the device unlocked finishes it. A collected context also takes the finish branch.
     */
    override fun onActivityResumed(activity: Activity) {
        if (appContext.get()?.let { CarUtils.isConnected(it) } == true &&
            appContext.get()?.let { !DeviceUtils.isDeviceUnlocked(it) } == true) {
                launchLockScreen()
            } else {
                finishLockScreen()
            }
    }

    /**
     * If analytics is null or createEvent returns null, nothing is tracked. Otherwise the page
     * name is added to the event's params before track is called.
     */
    override fun navigateToDirectory(pageName: String) {
        config.analytics?.createEvent(AnalyticsEvent.Type.CAR_DIRECTORY_NAVIGATION)?.also {
            it.params[AnalyticsEvent.Key.CAR_DIRECTORY_NAME] = pageName
            config.analytics?.track(it)
        }
    }
}
