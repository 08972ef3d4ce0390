package wj

import bh.Bearer
import bh.IpStream
import player.FileMediaSource

object PlayerBearerFactory {
    /**
     * Wraps the stream URL as an IpStream, whatever the source.
     */
    fun create(source: FileMediaSource, stream: String): Bearer = IpStream(stream)
}
