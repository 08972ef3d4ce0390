package session

import androidx.mediarouter.media.MediaRouter
import org.robolectric.RuntimeEnvironment

/**
 * Starts the session afresh. The media router's process-wide state outlives Robolectric's reset
 * of the framework router between tests, so it is dropped first.
 */
fun startTestSession() {
    MediaRouter::class.java.getDeclaredField("sGlobal").apply { isAccessible = true }.set(null, null)
    PlayerSession.initialize(RuntimeEnvironment.getApplication())
}
