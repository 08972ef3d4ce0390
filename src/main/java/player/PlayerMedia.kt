package player

/**
 * The sources built for a URL or a station, tried in order until one plays.
 */
class PlayerMedia(val sources: List<MediaSource>) {
    val mediaUrl: String?
        get() = sources.firstOrNull()?.url
}
