/*
 * Passes the news feed view model's feature, feed, items and click listener to the empty-state
 * list on every bind; all are null when no view model is set.
 */
package bindings

import android.view.View
import androidx.databinding.DataBindingComponent
import app.ui.bindings.bindEmptyStateNews
import com.renvolia.templateapp.databinding.FragmentNewsFeedBinding
import com.renvolia.templateapp.view.view.EmptyStateNewsFeedItemsRecyclerView

class FragmentNewsFeedBindingImpl(c: DataBindingComponent?, v: View) : FragmentNewsFeedBinding(c, v) {
    override fun bind() {
        val vm = viewModel
        (root as EmptyStateNewsFeedItemsRecyclerView).bindEmptyStateNews(vm?.feature, vm?.feed, null, vm?.items, lifecycleOwner, vm?.itemClickListener, true)
    }
}
