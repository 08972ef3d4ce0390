package cache

import app.AppEnvironment

/** What the app keeps in its cache folder: album art, recordings. */
object CacheStore {
    fun clear() {
        AppEnvironment.current()?.context?.cacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }
}
