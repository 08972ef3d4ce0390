package app.deeplink

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import app.Listen
import com.renvolia.templateapp.R
import app.playback.PlaybackController
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import dialog.ProgressDialogFactory
import logging.logDebug
import logging.logError
import logging.logErrorWithCause
import logging.logInfo
import logging.logWarning
import logging.logWarningWithCause
import player.PlayerService
import service.ServiceSource

//region DEEP LINK MANAGER
/**
 * Creates share links and stores and resolves incoming deep links
 */
object DeepLinkManager {

    /**
     * Holds at most one pending link. Each setLink replaces it, and playPendingDeepLink clears it
     * only for PLAY links.
     */
    private var currentLink: DeepLink? = null

    // a result callback a feedback to the caller of the operation success/failure
    interface LinkResultCallback {
        fun onComplete(success: Boolean)
    }

    // a result callback a feedback to the caller of the operation success/failure
    interface LinkUrlCallback {
        fun onLinkReady(success: Boolean, url: String?)
    }

    /**
     * Returns the configured fallback url, if any
     */
    private fun getFallbackLink(): String? {
        val link = getDynamicLink()
        // An empty fallbackUrl is treated as absent.
        return if (!link?.fallbackUrl.isNullOrEmpty()) link.fallbackUrl else null
    }

    /**
     * Stores the incoming link for later playback; it does not play it. With no intent data the
     * callback gets false. The Dynamic Links branch reports asynchronously, through listeners
     * bound to the activity.
     */
    fun handleIntent(activity: Activity, intent: Intent, callback: LinkResultCallback) {
        val preData = intent.data
        if (null != preData) {
            val availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)
            // Without usable Play Services, Dynamic Links cannot resolve the intent, so the raw
            // intent URI is stored as is and reported as success.
            if (availability == ConnectionResult.SERVICE_MISSING || availability == ConnectionResult.SERVICE_DISABLED ||
                    availability == ConnectionResult.SERVICE_INVALID) {
                setLink(preData)
                callback.onComplete(true)
            }
            else {
                FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                        .addOnSuccessListener(activity) { pendingDynamicLinkData ->
                            val data: Uri? = if (pendingDynamicLinkData != null) pendingDynamicLinkData.link else preData

                            data?.let { data -> setLink(data) }

                            callback.onComplete(true)
                        }.addOnFailureListener(activity, object : OnFailureListener {
                            override fun onFailure(e: Exception) {
                                // The stored link is left untouched on failure.
                                logWarningWithCause(this, e, "getDynamicLink:onFailure")
                                callback.onComplete(false)
                            }
                        })
            }
        }
        else callback.onComplete(false)
    }

    /**
     * Begins playback of the content specified within the pending Deep Link object and clears it
     */
    fun playPendingDeepLink(callback: (success: Boolean) -> Unit) {
        var success = false

        currentLink?.let { pendingLink ->
            if (pendingLink.action == DeepLinkAction.PLAY) {
                logInfo(pendingLink, "Attempting to begin playback of deep link content")
                // on demand
                if (currentLink?.contentType == ContentType.ON_DEMAND) {
                    resolveAndPlayOdContentFromDeepLink(pendingLink)
                }
                // anything else plays the current station
                else {
                    // STATION and other content types ignore the link's stationId and play
                    // whatever station is current.
                    PlaybackController.getCurrentStation()?.let { station -> PlayerService.play(station) }
                }
                // Cleared after dispatch so that a later call does not replay the same link.
                clearLink()
                success = true
            }
        }
        callback.invoke(success)
    }

    /**
     * Try and find the desired OD item from the deep link extras and play it up
     */
    fun resolveAndPlayOdContentFromDeepLink(deepLink: DeepLink) {
        logInfo(this, "resolveAndPlayOdContentFromDeepLink $deepLink")
        val feedId = deepLink.getQueryParameter(DEEPLINK_FEED_ID)
        val itemId = deepLink.getQueryParameter(DEEPLINK_ITEM_ID)

        if ((null != feedId) && (null != itemId)) {
            var contentFound = false
            ODFeedRepo.getODItemsForFeed(feedId)?.value?.toList()?.let { odItems ->
                odItems.forEach { curItem ->
                    if (curItem.guid == itemId) {
                        PlayerService.play(curItem)
                        contentFound = true
                    }
                }
            }
            if (!contentFound) logWarning(this, "Unable to source Deep Link OD Item for feedId = $feedId itemId = $itemId")
        } else logWarning(this, "Invalid OD feed and/or item id, feedId = $feedId itemId = $itemId")
    }

    fun setLink(uri: Uri?) {
        logDebug(this, "setLink($uri)")
        // A null uri clears the pending link.
        currentLink = uri?.let { DeepLink(uri) }
    }

    fun clearLink() {
        logDebug(this, "clearLink()")
        currentLink = null
    }

    private fun getBaseUrl(): String? {
        val listen = Listen.get()
        val context = listen?.context
        // Null when Listen.get() or its context is null. Link creation then fails with "baseUrl is
        // empty".
        return context?.getString(R.string.launcher_play_store_link)
    }

    /**
     * Returns the domain prefix to be used for building Dynamic Link URLS
     */
    private fun getDomainPrefix(): String? = getDynamicLink()?.domainPrefix

    fun getStationId(): String? = currentLink?.getQueryParameter(DEEPLINK_STATION_ID)

    /**
     * Returns the dynamic link configuration held by the playback controller
     */
    fun getDynamicLink(): Startup.DynamicLink? = PlaybackController.getDynamicLink()

    /**
     * Only domainPrefix decides this; fallbackUrl is optional.
     */
    fun isDynamicLinkConfigured(): Boolean {
        getDynamicLink()?.let { dynamicLinkConfigData ->
            if (!dynamicLinkConfigData.domainPrefix.isNullOrEmpty()) return true
        }
        return false
    }

    /**
     * On demand item
     */
    fun createItemLink(activity: Activity, item: ODItem, callback: LinkUrlCallback) {
        // Get the feed and station ids
        val feedId = item.feed.id
        val featureId = item.feature.id
        var stationId: String? = null
        PlaybackController.getCurrentStation()?.let { station -> stationId = station.stationId }
        if (!featureId.isNullOrEmpty() && !feedId.isNullOrEmpty() && !stationId.isNullOrEmpty())
            // stationId is a captured var, so there is no smart cast. It was checked non-empty on
            // the line above.
            createItemDynamicLink(activity, stationId!!, featureId, feedId, item, callback)
        else callback.onLinkReady(false, null)
    }

    /**
     * Builds the same shape that DeepLink parses back. Example: baseUrl +
     * "/ON_DEMAND/PLAY?stationId=s&featureId=f&feedId=d&itemId=g" yields contentType ON_DEMAND and
     * action PLAY. Enum names go in through appendEncodedPath unescaped; the ids are
     * query-encoded.
     */
    private fun createItemDynamicLink(activity: Activity, stationId: String, featureId: String, feedId: String, item: ODItem, callback: LinkUrlCallback) {
        // Build and validate the data elements
        val dynamicLinkConfigured = isDynamicLinkConfigured()
        // Do we have a dynamic link configuration
        if (dynamicLinkConfigured and !item.guid.isNullOrEmpty()) {
            val iosBundleId = PlaybackController.getIosBundleId()
            val baseUrl = getBaseUrl()
            val domainPrefix = getDomainPrefix()
            // Are the extra data elements available
            if (!iosBundleId.isNullOrEmpty() && !baseUrl.isNullOrEmpty() && !domainPrefix.isNullOrEmpty()) {

                // Deep link data stored in URI as extra queryParameters
                val dynamicLinkUri = Uri.parse(baseUrl).buildUpon()
                        .appendEncodedPath(ContentType.ON_DEMAND.toString())
                        .appendEncodedPath(DeepLinkAction.PLAY.toString())
                        .appendQueryParameter(DEEPLINK_STATION_ID, stationId)
                        .appendQueryParameter(DEEPLINK_FEATURE_ID, featureId)
                        .appendQueryParameter(DEEPLINK_FEED_ID, feedId)
                        .appendQueryParameter(DEEPLINK_ITEM_ID, item.guid)
                        .build()

                // Build the dynamic link
                val dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(dynamicLinkUri)
                        .setDomainUriPrefix(domainPrefix)
                        .setAndroidParameters(DynamicLink.AndroidParameters.Builder(activity.packageName).build())
                        .setIosParameters(DynamicLink.IosParameters.Builder(iosBundleId).build())
                        .buildDynamicLink()

                // Retrieve the fallback url
                val rssLink = item.rssItem.link
                        ?: (item.sourceForService as ServiceSource.Item?)?.media?.mediaUrl
                        ?: getFallbackLink()
                // Append the fallback url to the dynamic link if there is one
                val dLink = dynamicLink.uri
                // "ofl" is the Dynamic Links fallback used on platforms other than Android and
                // iOS. appendQueryParameter encodes the URL. The item prefers its RSS link, then
                // its media URL, then the configured fallback.
                val fallbackUrlUri = if (rssLink != null) dLink.buildUpon().appendQueryParameter("ofl", rssLink).build() else dLink.buildUpon().build()
                // Build the final long URL
                val longDynamicLinkOutput = fallbackUrlUri.toString()
                // Stays visible until the completion handler cancels it.
                val progressDialog = ProgressDialogFactory.create(activity, "Processing...")
                progressDialog.show()
                // Build the task to create the short URL
                FirebaseDynamicLinks.getInstance().createDynamicLink().setLongLink(Uri.parse(longDynamicLinkOutput))
                        .buildShortDynamicLink()
                        .addOnCompleteListener(activity) { onItemLinkGenerated(progressDialog, callback, this, longDynamicLinkOutput, it) }
                // Skips the failure callback below; the result arrives through
                // onItemLinkGenerated.
                return
            } else { // just some debug
                if (iosBundleId.isNullOrEmpty()) logError(this, "iOSBundleId is empty")
                if (baseUrl.isNullOrEmpty()) logError(this, "baseUrl is empty")
                if (domainPrefix.isNullOrEmpty()) logError(this, "domainPrefix is empty")
            }
        } else { // just some debug
            if (!dynamicLinkConfigured) logError(this, "Startup dynamic link object not incorrectly populated")
            if (item.guid.isNullOrEmpty()) logError(this, "ODItem guid is empty")
        }
        // Invalid configuration or data
        callback.onLinkReady(false, null)
    }

    // On completion of dynamic link generation, can return either the Short or Long URL
    private fun onItemLinkGenerated(progressDialog: Dialog, callback: LinkUrlCallback, manager: DeepLinkManager, longDynamicLinkOutput: String, linkGeneratedTask: Task<ShortDynamicLink>) {
        // The dialog is cancelled on every outcome. If the short link cannot be made, the long URL
        // is still returned with success true. (false, null) is only sent before any request is
        // made.
        progressDialog.cancel()
        // See if the task to created the short link was successful
        if (linkGeneratedTask.isSuccessful) {
            // Immediately return the short URL
            if (linkGeneratedTask.result != null) {
                logDebug(DeepLinkManager, "Dynamic link successfully created")
                val shortDynamicLink = linkGeneratedTask.result
                val linkUri: Uri? = shortDynamicLink.shortLink
                if (linkUri!=null) {
                    // Onward in the callback for the caller to do as they please
                    callback.onLinkReady(true, linkUri.toString())
                    return
                }
            } else logError(manager, "There was a problem generating the dynamic link, task result null")
        } else {
            // Log the error
            val exception = linkGeneratedTask.exception
            if (null != exception) logErrorWithCause(manager, exception, "There was a problem generating the dynamic link") else {
                logError(manager, "There was a problem generating the dynamic link")
            }
        }
        // Could not generate the short url, return the long one
        callback.onLinkReady(true, longDynamicLinkOutput)
    }

    /**
     * The live stream link
     */
    fun createStationLink(activity: Activity, station: Startup.Station, callback: LinkUrlCallback) {
        // Build and validate the data elements
        val dynamicLinkConfigured = isDynamicLinkConfigured()
        // Do we have a dynamic link configuration
        if (!dynamicLinkConfigured) { // just some debug
            logError(this, "Startup dynamic link object not incorrectly populated")
            callback.onLinkReady(false, null)
            return
        }
        val iosBundleId = PlaybackController.getIosBundleId()
        val baseUrl = getBaseUrl()
        val domainPrefix = getDomainPrefix()
        // Are the extra data elements available
        if (iosBundleId.isNullOrEmpty() || baseUrl.isNullOrEmpty() || domainPrefix.isNullOrEmpty()) {
            if (iosBundleId.isNullOrEmpty()) logError(this, "iOSBundleId is empty")
            if (baseUrl.isNullOrEmpty()) logError(this, "baseUrl is empty")
            if (domainPrefix.isNullOrEmpty()) logError(this, "domainPrefix is empty")
            callback.onLinkReady(false, null)
            return
        }

        // Deep link data stored in URI as extra queryParameters
        val dynamicLinkUri = Uri.parse(baseUrl).buildUpon()
                .appendEncodedPath(ContentType.STATION.toString())
                .appendEncodedPath(DeepLinkAction.PLAY.toString())
                .appendQueryParameter(DEEPLINK_STATION_ID, station.stationId)
                .build()

        // Build the dynamic link
        val dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(dynamicLinkUri)
                .setDomainUriPrefix(domainPrefix)
                .setAndroidParameters(DynamicLink.AndroidParameters.Builder(activity.packageName).build())
                .setIosParameters(DynamicLink.IosParameters.Builder(iosBundleId).build())
                .buildDynamicLink()

        // Retrieve the fallback url
        val rssLink = station.hqStream ?: getFallbackLink()
        // Append the fallback url to the dynamic link if there is one
        val dLink = dynamicLink.uri
        // "ofl" sets the fallback for platforms other than Android and iOS. The value is
        // query-encoded.
        val fallbackUrlUri = if (rssLink != null) dLink.buildUpon().appendQueryParameter("ofl", rssLink).build() else dLink.buildUpon().build()
        // Build the final long URL
        val longDynamicLinkOutput = fallbackUrlUri.toString()
        val progressDialog = ProgressDialogFactory.create(activity, "Processing...")
        progressDialog.show()
        // Build the task to create the short URL
        FirebaseDynamicLinks.getInstance().createDynamicLink().setLongLink(Uri.parse(longDynamicLinkOutput))
                .buildShortDynamicLink()
                .addOnCompleteListener(activity) { onStationLinkGenerated(progressDialog, callback, this, longDynamicLinkOutput, it) }
    }

    // On completion of dynamic link generation, can return either the Short or Long URL
    private fun onStationLinkGenerated(progressDialog: Dialog, callback: LinkUrlCallback, manager: DeepLinkManager, longDynamicLinkOutput: String, linkGeneratedTask: Task<ShortDynamicLink>) {
        // Same outcome rules as onItemLinkGenerated: short URL when available, otherwise the long
        // URL, both with success true.
        progressDialog.cancel()
        // See if the task to created the short link was successful
        if (linkGeneratedTask.isSuccessful) {
            // Immediately return the short URL
            if (linkGeneratedTask.result != null) {
                logDebug(DeepLinkManager, "Dynamic link successfully created")
                val shortDynamicLink = linkGeneratedTask.result
                val linkUri: Uri? = shortDynamicLink.shortLink
                if (linkUri!=null) {
                    // Onward in the callback for the caller to do as they please
                    callback.onLinkReady(true, linkUri.toString())
                    return
                }
            } else logError(manager, "There was a problem generating the dynamic link, task result null")
        } else {
            // Log the error
            val exception = linkGeneratedTask.exception
            if (null != exception) logErrorWithCause(manager, exception, "There was a problem generating the dynamic link") else {
                logError(manager, "There was a problem generating the dynamic link")
            }
        }
        // Could not generate the short url, return the long one
        callback.onLinkReady(true, longDynamicLinkOutput)
    }
}
//endregion
