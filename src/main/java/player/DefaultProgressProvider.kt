package player

import android.os.Handler
import android.os.Looper

/**
 * Polls the player on the main looper while anyone listens. A live IP stream reports the time it
 * started as live, so position labels can show the time of day; other sources report -1.
 */
class DefaultProgressProvider(private val player: Player? = null, private val interval: Long = 1000L) :
    ProgressProvider {

    private val handler = Handler(Looper.getMainLooper())
    private val listeners = LinkedHashSet<ProgressListener>()
    private var liveStartMs = -1L

    private val tick = object : Runnable {
        override fun run() {
            val player = player ?: return
            val position = player.positionMs
            val live = if (player.currentSource?.type == MediaSourceType.IP) {
                if (liveStartMs < 0) liveStartMs = System.currentTimeMillis() - position
                liveStartMs
            } else -1L
            listeners.toList().forEach {
                it.onProgressUpdate(live, position, player.durationMs, player.progress)
            }
            handler.postDelayed(this, interval)
        }
    }

    override fun addListener(listener: ProgressListener) {
        if (listeners.add(listener) && listeners.size == 1) {
            liveStartMs = -1L
            handler.post(tick)
        }
    }

    override fun removeListener(listener: ProgressListener) {
        if (listeners.remove(listener) && listeners.isEmpty()) handler.removeCallbacks(tick)
    }

    override fun intervalMs() = interval
}
