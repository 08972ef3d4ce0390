package favourites

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.Listen
import com.google.gson.Gson
import com.renvolia.templateapp.core.tracks.TrackType
import livedata.LiveDataHolder

/**
 * The tracks the user liked, kept in the app's preferences. A track is liked when a favourite has
 * its title and artist.
 */
object FavouritesRepo : LiveDataHolder<List<FavouriteItem>> {

    private const val PREFERENCES = "favourites"
    private const val KEY = "items"

    private val favourites = MutableLiveData<List<FavouriteItem>>()

    override val liveData: LiveData<List<FavouriteItem>>
        get() = favourites.also { items() }

    fun isLiked(track: TrackType): Boolean = items().any { it.title == track.title && it.artist == track.artist }

    fun observe(observer: Observer<in List<FavouriteItem>>) {
        items()
        favourites.observeForever(observer)
    }

    fun removeObserver(observer: Observer<in List<FavouriteItem>>) {
        favourites.removeObserver(observer)
    }

    /**
     * Adds the track, or removes it if it is liked already; the callback gets true when it was added.
     */
    fun toggleLike(activity: Activity, track: TrackType, callback: (isAdding: Boolean) -> Unit) {
        val isAdding = !isLiked(track)
        val items = if (isAdding) items() + FavouriteItem(track.title, track.artist)
        else items().filterNot { it.title == track.title && it.artist == track.artist }
        favourites.value = items
        activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY, Gson().toJson(items)).apply()
        callback(isAdding)
    }

    private fun items(): List<FavouriteItem> = favourites.value ?: run {
        val json = Listen.get()?.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)?.getString(KEY, null)
        (json?.let { Gson().fromJson(it, Array<FavouriteItem>::class.java)?.toList() } ?: emptyList()).also {
            favourites.value = it
        }
    }
}
