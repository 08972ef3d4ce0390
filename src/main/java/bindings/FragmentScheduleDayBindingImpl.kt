/*
 * Hands one schedule day's feature, episodes and listener to the empty-state episode list on every
 * bind; with no view model each argument is null.
 */
package bindings

import android.view.View
import androidx.databinding.DataBindingComponent
import app.ui.bindings.bindScheduleEpisodes
import com.renvolia.templateapp.databinding.FragmentScheduleDayBinding
import com.renvolia.templateapp.view.view.EmptyStateScheduleEpisodesRecyclerView

class FragmentScheduleDayBindingImpl(c: DataBindingComponent?, v: View) : FragmentScheduleDayBinding(c, v) {
    override fun bind() {
        val vm = viewModel
        (root as EmptyStateScheduleEpisodesRecyclerView).bindScheduleEpisodes(vm?.feature, vm?.episodes, null, lifecycleOwner, vm?.listener, true)
    }
}
