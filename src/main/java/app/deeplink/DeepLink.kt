/*
 * Parses a link's encoded path into a content type and an action, and keeps the uri for query
 * lookups. The path is split on "/", segment 1 is matched against ContentType constant names and
 * segment 2 against DeepLinkAction names; a name matching no constant is logged and leaves that
 * property null.
 */
package app.deeplink

import android.net.Uri
import logging.logDebug
import logging.logWarningWithCause

//region DEEP LINK class
const val DEEPLINK_STATION_ID = "stationId"
const val DEEPLINK_FEATURE_ID = "featureId"
const val DEEPLINK_FEED_ID = "feedId"
const val DEEPLINK_ITEM_ID = "itemId"

class DeepLink(uri: Uri) {

    // The root content type, the leading part of the deep link
    var contentType: ContentType? = null
        private set
    // The action to perfom on the desired content
    var action: DeepLinkAction? = null
        private set

    private val uri: Uri

    init {
        this.uri = uri
        val path = uri.encodedPath
        path?.let { path ->
            val pathSegments = path.split("/".toRegex()).toTypedArray()
            // A leading slash makes index 0 empty, so "/ON_DEMAND/PLAY" gives ON_DEMAND and PLAY;
            // valueOf is case-sensitive, so "/on_demand" fails.
            if (pathSegments.size > 1) {
                logDebug(this, "path 1: ${pathSegments[1]}")
                try {
                    contentType = ContentType.valueOf(pathSegments[1])
                }
                catch (e: IllegalArgumentException) {
                    logWarningWithCause(this, e, "Problem parsing deep link uri")
                }
            }
            if (pathSegments.size > 2) {
                logDebug(this, "path 2: ${pathSegments[2]}")
                try {
                    action = DeepLinkAction.valueOf(pathSegments[2])
                }
                catch (e: IllegalArgumentException) {
                    logWarningWithCause(this, e, "Problem parsing deep link uri")
                }
            }
        }
    }

    /**
     * A null key returns null without touching the uri.
     */
    fun getQueryParameter(key: String?): String? = key?.let { uri.getQueryParameter(it) }
}
//endregion
