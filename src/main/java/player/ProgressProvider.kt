package player

/**
 * Sends the player's position to its listeners every intervalMs.
 */
interface ProgressProvider {
    fun addListener(listener: ProgressListener)
    fun removeListener(listener: ProgressListener)
    fun intervalMs(): Long
}
