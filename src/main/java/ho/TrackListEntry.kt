package ho

import com.renvolia.templateapp.core.tracks.TrackType

/**
 * A track the user saved to their track list.
 */
data class TrackListEntry(override val title: String?, override val artist: String?) : TrackType
