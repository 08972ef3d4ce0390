/*
 * Binds a list of station features to the content belt view, and does nothing unless a lifecycle
 * owner is given. An adapter is built from the features present at bind time, plus the home layout
 * and style from PlaybackController. A LiveData observer then pushes later lists into that
 * adapter. When the callback disposes, the observer is removed and the view releases the belt.
 */
package app.ui.bindings

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.ContentBeltRecyclerView
import contentbelt.ContentBeltAdapter
import disposables.Disposable
import livedata.LiveDataHolder
import app.playback.PlaybackController

/**
 *
 * Bind [Feature]s to [ContentBeltRecyclerView]
 *
 */

fun ContentBeltRecyclerView.bindContentBelt(featuresLD: LiveDataHolder<List<Startup.Station.Feature>>?, lifecycleOwner: LifecycleOwner?, callback: ContentBeltCallback?) {
    lifecycleOwner?.apply {
        // Inside apply, this is the lifecycle owner and context is the view's; a missing holder or
        // an unset value starts the adapter with an empty list.
        val adapter = ContentBeltAdapter(context, this, PlaybackController.homeLayout, PlaybackController.style, featuresLD?.liveData?.value ?: emptyList(), callback)
        // A null emission becomes an empty list, so updateFeatures always receives a non-null
        // list.
        val observer = Observer<List<Startup.Station.Feature>?> { list -> adapter.updateFeatures(list ?: emptyList()) }
        // Tied to the lifecycle owner, so the observer goes with it even when no callback disposes
        // it.
        featuresLD?.liveData?.observe(this, observer)
        setContentBeltAdapter(adapter)

        // Teardown is registered only when a callback exists; without one, releaseContentBelt is
        // never called from here.
        callback?.addDisposable(object : Disposable {
            override fun dispose() {
                featuresLD?.liveData?.removeObserver(observer)
                releaseContentBelt()
            }
        })
    }
}
