package hero

/**
 * What a hero slide shows, for the screen around it: an image with its fallback, an icon (a
 * drawable id), a title and a subtitle.
 */
data class HeroMetadata(
    val imageUrl: String?,
    val imageUrlFallback: String?,
    val iconRes: Int?,
    val title: String,
    val subTitle: String
)
