package bindings

import android.view.View
import androidx.databinding.DataBindingComponent
import app.ui.bindings.setYTItems
import com.renvolia.templateapp.databinding.FragmentYouTubeFeedBinding
import com.renvolia.templateapp.view.view.EmptyStateYTItemRecyclerView

class FragmentYouTubeFeedBindingImpl(c: DataBindingComponent?, v: View) : FragmentYouTubeFeedBinding(c, v) {
    override fun bind() {
        val vm = viewModel
        (root as EmptyStateYTItemRecyclerView).setYTItems(vm?.feature, vm?.feed, vm?.items, null, lifecycleOwner, vm?.itemClickListener, true)
    }
}
