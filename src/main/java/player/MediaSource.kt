package player

import bh.LocalStream

enum class MediaSourceType { IP, IP_OD, LOCAL }

/**
 * One concrete stream or file of a service. A live IP stream is neither seekable nor buffered, and
 * only a buffered source can pause.
 */
abstract class MediaSource(val url: String, val type: MediaSourceType, val lowQualityUrl: String? = null) {
    private var seekable = type != MediaSourceType.IP
    private var buffered = type != MediaSourceType.IP

    fun isSeekable() = seekable

    fun canPause() = buffered

    fun setIsSeekable(seekable: Boolean) {
        this.seekable = seekable
    }

    fun setIsBuffered(buffered: Boolean) {
        this.buffered = buffered
    }
}

/**
 * A source that may also be held as a downloaded file.
 */
class FileMediaSource(
    url: String,
    type: MediaSourceType,
    lowQualityUrl: String? = null,
    val localStream: LocalStream? = null
) : MediaSource(url, type, lowQualityUrl)
