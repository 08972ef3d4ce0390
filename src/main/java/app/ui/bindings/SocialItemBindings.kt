/*
 * Binds a LiveDataHolder of social items to an EmptyStateSocialItemRecyclerView, and works only
 * when both a lifecycle owner and a feature are given. It builds a SocialItemAdapter from the
 * current value and refreshes the items and empty state on each emission. The observer is
 * registered with observeForever. Only the callback's disposable removes it, and that disposable
 * then calls destroy().
 */
package app.ui.bindings

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import livedata.LiveDataHolder
import app.disposable.Disposable
import app.ui.social.SocialItemAdapter
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.EmptyStateSocialItemRecyclerView

/**
 * Bind social items
 */
fun EmptyStateSocialItemRecyclerView.bindSocialItems(
    feature: Startup.Station.Feature?,
    socialItems: LiveDataHolder<List<SocialItem>>?,
    noEntriesDrawableRes: Int?,
    lifecycleOwner: LifecycleOwner?,
    callback: SocialItemListener?,
    addPlayBarPadding: Boolean
) {
    lifecycleOwner?.let { _lifecycleOwner ->
        feature?.let { _feature ->
            val initialItems = socialItems?.liveData?.value ?: emptyList()
            // The empty state is derived from the feature and the drawable, using the current
            // value before any emission.
            updateEmptyState(initialItems, _feature, noEntriesDrawableRes)
            val adapter =
                SocialItemAdapter(
                    context,
                    LanguagesFeedRepo.strings,
                    _lifecycleOwner,
                    initialItems,
                    callback
                )
            // A null emission counts as an empty list for both the adapter and the empty state.
            val observer = Observer<List<SocialItem>> { items ->
                adapter.setItems(items ?: emptyList())
                updateEmptyState(items ?: emptyList(), _feature, noEntriesDrawableRes)
            }
            socialItems?.liveData?.observeForever(observer)
            setAdapter(adapter)
            if (addPlayBarPadding) applyPlayBarPadding()
            callback?.addDisposable(object : Disposable {
                override fun dispose() {
                    socialItems?.liveData?.removeObserver(observer)
                    destroy()
                }
            })
        }
    }

}
