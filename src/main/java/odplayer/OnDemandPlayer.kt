package odplayer

import player.Player
import session.PlayerSession

/** The player on-demand episodes play on: the app's one player session. */
object OnDemandPlayer : Player by PlayerSession
