/*
 * Receives the service whose playbar play control was pressed.
 */
package playbar

import player.PlayerService

interface PlaybarListener {
    fun onPlayClicked(playable: PlayerService)
}
