/*
 * Defaults let an implementer supply only title, image and source. play replaces the player's
 * queue with just this service at index 0.
 */
package player

import service.ServiceSource
import session.PlayerSession
import java.util.Collections
import java.util.WeakHashMap

/**
 * One playable item (station, on-demand item, episode, recording). It plays on the process-wide
 * player unless it names another.
 */
interface PlayerService {
    val title: String?
    val imageUrl: String?
    val sourceForService: ServiceSource
    val id: String? get() = null
    val description: String? get() = null
    val imageErrorRes: Int? get() = null
    val duration: Long? get() = null
    val player: Player get() = PlayerSession

    var allSourcesFailedState: Boolean
        get() = this in failed
        set(value) {
            if (value) failed.add(this) else failed.remove(this)
        }

    fun hasFailed() = allSourcesFailedState

    fun play() = player.playFrom(listOf(this), 0)

    companion object {
        // The failed set is shared by all services. Its keys are weak, so marking a service failed
        // does not keep it alive, and lookups use the service's equals and hashCode.
        private val failed: MutableSet<PlayerService> = Collections.newSetFromMap(WeakHashMap())

        fun play(service: PlayerService) = service.play()
    }
}
