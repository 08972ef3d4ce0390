package ho

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.Listen
import com.google.gson.Gson
import com.renvolia.templateapp.core.tracks.TrackType

/**
 * The user's saved tracks, kept in the app's preferences; a track is in the list when an entry has
 * its title and artist.
 */
object TrackListRepo {

    private const val PREFERENCES = "track_list"
    private const val KEY = "entries"

    private val entries = MutableLiveData<List<TrackListEntry>?>()

    fun contains(track: TrackType): Boolean = entries().any { it.title == track.title && it.artist == track.artist }

    fun addObserver(observer: Observer<in List<TrackListEntry>?>) {
        entries()
        entries.observeForever(observer)
    }

    fun removeObserver(observer: Observer<in List<TrackListEntry>?>) {
        entries.removeObserver(observer)
    }

    /**
     * Saves the track, or takes it out if it is saved already.
     */
    fun toggle(activity: Activity, track: TrackType) {
        val list = if (contains(track)) entries().filterNot { it.title == track.title && it.artist == track.artist }
        else entries() + TrackListEntry(track.title, track.artist)
        entries.value = list
        activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY, Gson().toJson(list)).apply()
    }

    private fun entries(): List<TrackListEntry> = entries.value ?: run {
        val json = Listen.get()?.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)?.getString(KEY, null)
        (json?.let { Gson().fromJson(it, Array<TrackListEntry>::class.java)?.toList() } ?: emptyList()).also {
            entries.value = it
        }
    }
}
