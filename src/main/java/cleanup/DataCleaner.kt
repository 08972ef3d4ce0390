package cleanup

import app.AppEnvironment

/** Deletes the user's data the app keeps in its files: downloads and the like. */
class DataCleaner {
    fun clean() {
        AppEnvironment.current()?.context?.filesDir?.listFiles()?.forEach { it.deleteRecursively() }
    }
}
