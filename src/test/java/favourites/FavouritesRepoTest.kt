/*
 * Toggles a like on a NowPlaying twice against a live HomeActivity. It checks that FavouritesRepo
 * reports added then removed, and that its observer sees an empty list, then one item, then an
 * empty list again.
 */
package favourites

import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.view.activity.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavouritesRepoTest {

    @Test
    fun toggleLikeAddsThenRemovesTheTrackAndTellsObservers() {
        // toggleLike takes an activity, so a real one is built and set up.
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val track = NowPlaying("Song", "Band", null)
        val seen = mutableListOf<List<FavouriteItem>>()
        val observer = Observer<List<FavouriteItem>> { seen += it }
        FavouritesRepo.observe(observer)
        val added = mutableListOf<Boolean>()

        FavouritesRepo.toggleLike(activity, track) { added += it }
        // The like matches on title and artist alone: the same track with a different image still
        // counts as liked.
        assertEquals(true, FavouritesRepo.isLiked(NowPlaying("Song", "Band", "other.png")))
        FavouritesRepo.toggleLike(activity, track) { added += it }

        assertEquals(listOf(true, false), added)
        // The first empty list is the value delivered when observing starts, before any toggle; a
        // FavouriteItem keeps only the title and the artist.
        assertEquals(listOf(emptyList(), listOf(FavouriteItem("Song", "Band")), emptyList<FavouriteItem>()), seen)
        assertEquals(false, FavouritesRepo.isLiked(track))
        // FavouritesRepo is a shared object, so the observer is removed to keep it from collecting
        // changes made elsewhere.
        FavouritesRepo.removeObserver(observer)
    }
}
