/*
 * Lists areas to choose from. Each created holder gets its own AreaRowVM, which is rebound to an
 * area on every bind and unbound when the holder is recycled. The adapter listens to every row,
 * and a selected area goes straight to PlaybackController.setCurrentArea. The owner calls release
 * to unbind every view model ever made.
 */
package areas

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.playback.PlaybackController
import app.ui.bindings.FeedCallback
import com.renvolia.templateapp.BR
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.area.AreaRowVM

/** The areas to pick from, each row with its AreaRowVM; the area tapped becomes the current area. */
class AreasAdapter(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val areas: List<Startup.Area>,
    @Suppress("UNUSED_PARAMETER") callback: FeedCallback?
) : RecyclerView.Adapter<AreasAdapter.Holder>(), AreaRowVM.AreaRowListener {

    class Holder(val binding: ViewDataBinding, val vm: AreaRowVM) : RecyclerView.ViewHolder(binding.root)

    /**
     * Keeps every view model created, one per holder, and never shrinks, so release can still
     * reach rows that are off screen.
     */
    private val rows = ArrayList<AreaRowVM>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.area_row, parent, false)
        val vm = AreaRowVM().also { it.listener = this; rows.add(it) }
        binding.lifecycleOwner = lifecycleOwner
        binding.setVariable(BR.viewModel, vm)
        return Holder(binding, vm).apply { itemView.setOnClickListener { vm.onClick() } }
    }

    override fun getItemCount() = areas.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Unbinds the earlier area first, since a reused holder may still be bound to one.
        holder.vm.onUnbind()
        holder.vm.bind(areas[position])
        holder.binding.executePendingBindings()
    }

    override fun onViewRecycled(holder: Holder) = holder.vm.onUnbind()

    override fun onAreaSelected(area: Startup.Area) = PlaybackController.setCurrentArea(area)

    fun release() = rows.forEach { it.onUnbind() }
}
