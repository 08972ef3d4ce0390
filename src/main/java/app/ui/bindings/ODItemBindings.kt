/*
 * Binds a LiveDataHolder of on-demand items to an EmptyStateODItemRecyclerView, and works only
 * when both a lifecycle owner and a feature are given. It builds an ODItemAdapter from the
 * feature's layout, the shared language strings, the playback style and the current items. Every
 * later emission updates both the adapter and the empty state. The observer ends with the
 * lifecycle owner or earlier, when the callback disposes it.
 */
package app.ui.bindings

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import livedata.LiveDataHolder
import app.disposable.Disposable
import app.ui.od.ODItemAdapter
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.EmptyStateODItemRecyclerView
import app.playback.PlaybackController

/**
 * Bind OD items
 */
fun EmptyStateODItemRecyclerView.bindODItems(
    feature: Startup.Station.Feature?,
    channel: Startup.Station.Feed?,
    odItems: LiveDataHolder<List<ODItem>>?,
    noEntriesDrawableRes: Int?,
    lifecycleOwner: LifecycleOwner?,
    callback: ODItemCallback?,
    addPlayBarPadding: Boolean
) {
    lifecycleOwner?.let { _lifecycleOwner ->
        feature?.let { _feature ->
            val initialItems = odItems?.liveData?.value ?: emptyList()
            // The empty state is set from the current value right away, before any emission
            // arrives.
            updateEmptyState(initialItems, channel, noEntriesDrawableRes)
            // A feature without a layout falls back to THEME_ONE.
            val adapter =
                ODItemAdapter(
                    context,
                    _lifecycleOwner,
                    _feature.layout ?: Startup.LayoutType.THEME_ONE,
                    LanguagesFeedRepo.strings,
                    PlaybackController.style,
                    initialItems,
                    _feature,
                    callback
                )
            // A null emission counts as an empty list for both the adapter and the empty state.
            val observer = Observer<List<ODItem>> { items ->
                adapter.setItems(items ?: emptyList())
                updateEmptyState(items ?: emptyList(), channel, noEntriesDrawableRes)
            }
            // Tied to the lifecycle owner, so the observer goes with it even when no callback
            // disposes it.
            odItems?.liveData?.observe(_lifecycleOwner, observer)
            setAdapter(adapter)
            if (addPlayBarPadding) applyPlayBarPadding()
            callback?.let {
                it.addDisposable(object : Disposable {
                    override fun dispose() {
                        // Removing the observer here detaches it before the lifecycle owner would,
                        // and destroy() then runs on the view.
                        odItems?.liveData?.removeObserver(observer)
                        destroy()
                    }
                })
            }
        }
    }
}
