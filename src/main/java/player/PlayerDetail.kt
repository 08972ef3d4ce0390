package player

/**
 * Notification text and art for the playing service.
 */
data class PlayerDetail(
    val title: String?,
    val subtitle: String?,
    val imageUrl: String?,
    val imageFallbackUrl: String? = null,
    val imageRes: Int? = null
)
