package tracking

import com.renvolia.templateapp.core.od.ODItem
import logging.Logger

/**
 * Keeps the guid of every on-demand item loaded in this process and logs each one seen for the
 * first time, so new episodes show up in the log as they arrive.
 */
object ItemTracker {

    private val seen = HashSet<String>()

    @Synchronized
    fun track(item: ODItem) {
        val guid = item.guid ?: return
        if (seen.add(guid)) Logger.debug(this, "New on demand item $guid: ${item.title}")
    }
}
