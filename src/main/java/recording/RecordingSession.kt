/*
 * Models what Recorder produces. RecordingFile is a PlayerService whose only source is its local
 * file, so a recorded message plays like any other service. RecordingSession wraps that file, and
 * RecorderEvent hands the session to listeners.
 */
package recording

import android.net.Uri
import android.os.Bundle
import bh.LocalStream
import player.FileMediaSource
import player.MediaSourceType
import player.PlayerMedia
import player.PlayerService
import service.ServiceSource
import java.io.File

/**
 * A recorded voice message, playable as a local file once recording has stopped.
 */
class RecordingFile(val path: File) : PlayerService {
    val uri: Uri
        get() = Uri.fromFile(path)
    override val title: String = path.name
    override val imageUrl: String? = null
    /**
     * Stays null until Recorder.stop stamps the elapsed milliseconds.
     */
    override var duration: Long? = null
    /**
     * Builds a new single LOCAL source, wrapping the file as a LocalStream, on every read.
     */
    override val sourceForService: ServiceSource
        get() = ServiceSource.Item(
            PlayerMedia(listOf(FileMediaSource(path.path, MediaSourceType.LOCAL, localStream = LocalStream(path))))
        )
}

class RecordingSession(val file: RecordingFile) {
    /**
     * Reads through to the file, so it is null until recording has stopped.
     */
    val duration: Long?
        get() = file.duration
}

class RecorderEvent(val session: RecordingSession?, val type: RecorderEventType, val extras: Bundle? = null) {
    enum class RecorderEventType { RECORDING_STARTED, RECORDING_PROGRESS, RECORDING_STOPPED, RECORDING_FAILED }
}

fun interface RecorderListener {
    fun onRecorderEvent(evt: RecorderEvent)
}
