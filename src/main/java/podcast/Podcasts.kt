package podcast

import com.renvolia.templateapp.core.od.ODItem
import player.Player

/**
 * Whether the player's current service is an on-demand (podcast) item.
 */
fun isCurrentPodcast(player: Player): Boolean = player.currentService is ODItem
