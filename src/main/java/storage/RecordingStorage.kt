package storage

import recording.RecordingSession

/**
 * Returns what deleting the session's file path reports.
 */
object RecordingStorage {
    fun delete(session: RecordingSession): Boolean = session.file.path.delete()
}
