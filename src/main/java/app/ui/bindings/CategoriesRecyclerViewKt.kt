/*
 * Binds notification topics to a CategoriesRecyclerView by installing a new CategoriesAdapter, and
 * registers the view's release() with the callback's disposables.
 */
package app.ui.bindings

import androidx.databinding.BindingAdapter
import androidx.lifecycle.LifecycleOwner
import no.Notifications
import com.renvolia.templateapp.view.view.CategoriesRecyclerView
import categories.CategoriesAdapter

@BindingAdapter(value = ["categories", "categories_lifecycle_owner", "categories_callback"])
fun CategoriesRecyclerView.setCategories(
    list: List<Notifications.NotificationTopic>?,
    lifecycleOwner: LifecycleOwner?,
    callback: CategoriesCallback?
) {
    // A missing lifecycle owner skips the binding; a null list gives an empty adapter.
    if (lifecycleOwner == null) return
    adapter = CategoriesAdapter(context, lifecycleOwner, list ?: listOf(), callback)
    callback?.addDisposable { release() }
}
