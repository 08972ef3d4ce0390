package vj

import android.content.Context
import android.net.ConnectivityManager
import player.MediaSource
import player.PlayerService
import sj.StreamSelectMode

/**
 * Chooses which URL of a source to stream.
 */
interface StreamSelectBehaviour {
    fun select(context: Context, service: PlayerService, source: MediaSource, mode: StreamSelectMode): String
}

/**
 * Takes the low-quality stream, where the source has one, on a metered connection.
 */
class DefaultStreamSelectBehaviour : StreamSelectBehaviour {
    override fun select(context: Context, service: PlayerService, source: MediaSource, mode: StreamSelectMode): String {
        val metered = context.getSystemService(ConnectivityManager::class.java)?.isActiveNetworkMetered ?: false
        return if (metered) source.lowQualityUrl ?: source.url else source.url
    }
}
