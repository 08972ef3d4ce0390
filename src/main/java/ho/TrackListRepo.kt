package ho

import android.app.Activity
import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.tracks.TrackType
import favourites.FavouritesRepo

/**
 * The user's saved tracks: the liked tracks of [FavouritesRepo], which the favourites page lists.
 */
object TrackListRepo {

    fun contains(track: TrackType): Boolean = FavouritesRepo.isLiked(track)

    fun addObserver(observer: Observer<in List<TrackListEntry>?>) = FavouritesRepo.observe(observer)

    fun removeObserver(observer: Observer<in List<TrackListEntry>?>) = FavouritesRepo.removeObserver(observer)

    /**
     * Saves the track, or takes it out if it is saved already.
     */
    fun toggle(activity: Activity, track: TrackType) = FavouritesRepo.toggleLike(activity, track) {}
}
