package service

import player.PlayerMedia

/**
 * Where a service's media comes from.
 */
sealed class ServiceSource {
    class Item(val media: PlayerMedia?) : ServiceSource()
}
