/*
 * Single-method receiver of PlaybackEvents, so a lambda can implement it.
 */
package player

fun interface PlayerEventListener {
    fun playerEventReceived(evt: PlaybackEvent)
}
