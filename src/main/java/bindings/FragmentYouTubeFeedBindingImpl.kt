/*
 * Binds a YouTube feed page whose root is a swipe-to-refresh view. The list is set up again only
 * when the view model instance changes, while loading is observed so each change updates the
 * spinner.
 */
package bindings

import android.view.View
import androidx.databinding.DataBindingComponent
import app.ui.bindings.HorizontalSwipeView
import app.ui.bindings.setYTItems
import com.renvolia.templateapp.R
import com.renvolia.templateapp.databinding.FragmentYouTubeFeedBinding
import com.renvolia.templateapp.view.view.EmptyStateYTItemRecyclerView
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubefeed.YouTubeFeedFragmentVM

/** The feed's videos, bound once a view model, in a layout whose pull calls the view model's refresh and spins while it loads. */
class FragmentYouTubeFeedBindingImpl(c: DataBindingComponent?, v: View) : FragmentYouTubeFeedBinding(c, v) {
    private var itemsBound: YouTubeFeedFragmentVM? = null

    override fun bind() {
        val vm = viewModel
        // Identity check: a rebind caused by loading keeps the same view model, so setYTItems is
        // skipped and the list is not rebuilt each time loading flips.
        if (itemsBound !== vm) {
            itemsBound = vm
            root.findViewById<EmptyStateYTItemRecyclerView>(R.id.recyclerYouTubeItems)!!
                .setYTItems(vm?.feature, vm?.feed, vm?.items, null, lifecycleOwner, vm?.itemClickListener, true)
        }
        updateLiveDataRegistration(0, vm?.loading)
        (root as HorizontalSwipeView).apply {
            isRefreshing = vm?.loading?.value == true
            setOnRefreshListener { vm?.refreshListener?.onRefresh() }
        }
    }
}
