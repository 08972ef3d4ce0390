package app.playbar

import player.PlayerService

/** One page of the play bar's carousel: a service, shown as the one playing now or as one to switch to. */
data class PlayBarItem(val type: Type, val service: PlayerService) {
    enum class Type { NOW_PLAYING, SERVICE }
}
