package player

/**
 * Sends the player's position to its listeners every intervalMs.
 */
interface PlayerListenerRegistry {
    fun addListener(listener: SeekCallback)
    fun removeListener(listener: SeekCallback)
    fun intervalMs(): Long
}
