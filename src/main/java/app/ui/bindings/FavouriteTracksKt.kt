/*
 * Binds a live list of favourite items to an empty-state recycler view. It picks a grid or a list
 * layout from the feature, builds a FavouriteTracksAdapter from the current value, and then keeps
 * the adapter and the empty state in step with later emissions. The observer is registered
 * forever, so the disposable handed to the callback is what removes it and destroys the view.
 */
package app.ui.bindings

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.EmptyStateFavouriteTrackItemsRecyclerView
import disposables.Disposable
import favourites.FavouriteItem
import livedata.LiveDataHolder
import tracks.FavouriteTracksAdapter

fun EmptyStateFavouriteTrackItemsRecyclerView.setTracks(
    feature: Startup.Station.Feature?,
    tracks: LiveDataHolder<List<FavouriteItem>>?,
    lifecycleOwner: LifecycleOwner?,
    callback: TracksCallback?,
    addPlayBarPadding: Boolean
) {

    // If any of these three is missing, the view is left unchanged.
    if (lifecycleOwner == null || feature == null || tracks == null) return

    // THEME_TWO and THEME_THREE show two columns; any other layout, including null, shows one.
    layoutManager = if (feature.layout == Startup.LayoutType.THEME_TWO || feature.layout == Startup.LayoutType.THEME_THREE) {
        GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false)
    } else {
        LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    // The empty state is set from the current value, or from an empty list when none is set,
    // before the adapter exists.
    val tracksObserver = (tracks.liveData?.value ?: emptyList()).apply {
        updateEmptyState(this)
    }.run {

        FavouriteTracksAdapter(
            context, lifecycleOwner, feature.layout
                ?: Startup.LayoutType.THEME_ONE,
            LanguagesFeedRepo.strings,
            this,
            feature, callback
        )

    }.let { adapter ->
        Observer<List<FavouriteItem>> {
            // A null emission is treated as an empty list for both the items and the empty state.
            adapter.apply {
                (it ?: emptyList()).apply {
                    updateItems(this)
                    updateEmptyState(this)
                }
            }
        }.also { observer -> tracks.liveData?.observeForever(observer) }.also { this.adapter = adapter }
    }

    if (addPlayBarPadding) {
        applyPlayBarPadding()
    }

    callback?.addDisposable(object : Disposable {
        override fun dispose() {
            tracksObserver?.let { obs ->
                tracks.liveData?.removeObserver(obs)
            }
            destroy()
        }

    })

}
