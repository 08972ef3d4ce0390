/*
 * Binds a list of areas to an AreasRecyclerView through a new AreasAdapter, then registers the
 * view's release() with the callback's disposables.
 */
package app.ui.bindings

import androidx.databinding.BindingAdapter
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.AreasRecyclerView
import areas.AreasAdapter

@BindingAdapter(value = ["areas", "areas_lifecycle_owner", "areas_callback"])
fun AreasRecyclerView.setAreas(
    list: List<Startup.Area>?,
    lifecycleOwner: LifecycleOwner?,
    callback: FeedCallback?
) {
    // Without a lifecycle owner the previous adapter stays in place; a null list gives an adapter
    // over an empty list.
    if (lifecycleOwner == null) return
    adapter = AreasAdapter(context, lifecycleOwner, list ?: listOf(), callback)
    callback?.addDisposable { release() }
}
