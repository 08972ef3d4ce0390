package player

/**
 * Lets the player ask the app for a service's notification detail.
 */
interface DetailResolver {
    fun resolveDetail(service: PlayerService, detail: PlayerDetail?): PlayerDetail
}
