/*
 * Gets live start (or -1), position, duration and percent.
 */
package player

fun interface ProgressListener {
    fun onProgressUpdate(live: Long, offset: Long, duration: Long, progress: Int)
}
