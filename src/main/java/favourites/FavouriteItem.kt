package favourites

import com.renvolia.templateapp.core.tracks.TrackType

/**
 * A track the user liked.
 */
data class FavouriteItem(override val title: String?, override val artist: String?) : TrackType
