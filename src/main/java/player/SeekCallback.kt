package player

fun interface SeekCallback {
    fun onProgressUpdate(live: Long, offset: Long, duration: Long, progress: Int)
}
