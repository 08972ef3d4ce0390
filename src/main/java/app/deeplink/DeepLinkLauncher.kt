package app.deeplink

import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.od.ODItem
import app.playback.PlaybackController

/**
 * Create a livestream share link to the currently playing station
 */
fun getStationShareLink(callback: (shareText: String?) -> Unit) {

    // The success flag is dropped, so a null url is the only failure signal. Null is also passed
    // when there is no current activity or station.
    AppLifecycleManager.getCurrentActivity()?.let { currentActivity ->

        PlaybackController.getCurrentStation()?.let { station ->

            DeepLinkManager.createStationLink(currentActivity, station, object : DeepLinkManager.LinkUrlCallback {

                override fun onLinkReady(success: Boolean, url: String?) {
                    callback.invoke(url)
                }
            })
        } ?: callback.invoke(null)
    } ?: callback.invoke(null)
}

/**
 * Create an on demand share link to the specified On Demand content item
 */
fun getItemShareLink(item: ODItem, callback: (shareText: String?) -> Unit) {

    // With no current activity the callback gets null, as for the station link.
    AppLifecycleManager.getCurrentActivity()?.let { currentActivity ->

        DeepLinkManager.createItemLink(currentActivity, item,
                object : DeepLinkManager.LinkUrlCallback {

                    override fun onLinkReady(success: Boolean, url: String?) {
                        callback.invoke(url)
                    }
                })
        return
    }
    callback.invoke(null)
}
