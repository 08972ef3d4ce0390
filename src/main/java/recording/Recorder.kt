/*
 * record creates a cache file and its session, starts MediaRecorder, then posts a progress tick
 * every 100 ms on the main looper. stop, called directly or when the limit is reached, cancels the
 * tick, stops and releases the recorder, and stamps the file's duration. Each event carries the
 * latest session, which stays set after a stop or failure.
 */
package recording

import android.content.Context
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import logging.Logger
import java.io.File

/**
 * Records a voice message from the microphone into the app's cache, up to maxDurationMs, telling
 * listeners of its start, its progress (percent of the longest allowed) and its end.
 */
class Recorder(private val context: Context, private val maxDurationMs: Long = 60_000L) {
    private val listeners = LinkedHashSet<RecorderListener>()
    private val handler = Handler(Looper.getMainLooper())
    private var mediaRecorder: MediaRecorder? = null
    private var session: RecordingSession? = null
    private var startedAt = 0L

    private val progress = object : Runnable {
        override fun run() {
            // Progress is a percent of the allowed maximum and is not capped: 15 s into a 60 s
            // limit gives 25.0.
            val extras = Bundle().apply { putFloat("progress", elapsed() * 100f / maxDurationMs) }
            send(RecorderEvent.RecorderEventType.RECORDING_PROGRESS, extras)
            handler.postDelayed(this, 100L)
        }
    }

    private fun elapsed() = SystemClock.elapsedRealtime() - startedAt

    fun addListener(listener: RecorderListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: RecorderListener) {
        listeners.remove(listener)
    }

    fun record() {
        val dir = File(context.cacheDir, "recordings").apply { mkdirs() }
        val file = RecordingFile(File(dir, "recording-${System.currentTimeMillis()}.m4a"))
        // The session is set before the try, so even RECORDING_FAILED events carry it.
        session = RecordingSession(file)
        try {
            mediaRecorder = MediaRecorder(context).apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.path.path)
                setMaxDuration(maxDurationMs.toInt())
                // When the platform halts at the maximum duration, this runs stop, so listeners
                // still receive RECORDING_STOPPED.
                setOnInfoListener { _, what, _ ->
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) stop()
                }
                prepare()
                start()
            }
        } catch (e: Exception) {
            Logger.error(this, e, "Could not start recording")
            mediaRecorder?.release()
            mediaRecorder = null
            send(RecorderEvent.RecorderEventType.RECORDING_FAILED)
            return
        }
        // The clock starts only after start() succeeds, so setup time is excluded from progress
        // and duration.
        startedAt = SystemClock.elapsedRealtime()
        send(RecorderEvent.RecorderEventType.RECORDING_STARTED)
        handler.postDelayed(progress, 100L)
    }

    fun stop() {
        // mediaRecorder is null when idle, so a second stop, or one after a failed start, does
        // nothing.
        val recorder = mediaRecorder ?: return
        handler.removeCallbacks(progress)
        // Cleared before stopping, so later calls return early even if recorder.stop() throws.
        mediaRecorder = null
        try {
            recorder.stop()
            // Set only on a successful stop, in ms since the start.
            session?.file?.duration = elapsed()
            send(RecorderEvent.RecorderEventType.RECORDING_STOPPED)
        } catch (e: RuntimeException) {
            Logger.error(this, e, "Recording failed")
            send(RecorderEvent.RecorderEventType.RECORDING_FAILED)
        } finally {
            // Released whether stopping succeeded or threw.
            recorder.release()
        }
    }

    private fun send(type: RecorderEvent.RecorderEventType, extras: Bundle? = null) {
        val evt = RecorderEvent(session, type, extras)
        // Listeners are iterated over a copy, so one may add or remove listeners while being
        // notified.
        listeners.toList().forEach { it.onRecorderEvent(evt) }
    }
}
