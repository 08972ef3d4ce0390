package client

import logging.Logger

/**
 * The client's own additions to the core. This app adds none, so there is nothing to clear.
 */
object ClientSpecificCore {

    fun clearCore() {
        Logger.debug(this, "clearCore")
    }
}
