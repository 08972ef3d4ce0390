package ho

import favourites.FavouriteItem

/**
 * A track the user saved to their track list, which is their liked tracks.
 */
typealias TrackListEntry = FavouriteItem
