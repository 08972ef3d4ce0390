/*
 * Each new row view gets its own CategoryRowVM, wired to the callback and kept in rows. Binding a
 * position detaches the view model from its old topic before attaching the new one. release
 * detaches every view model created so far.
 */
package categories

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.renvolia.templateapp.BR
import com.renvolia.templateapp.R
import com.renvolia.templateapp.viewmodel.adapter.categories.CategoryRowVM
import no.Notifications.NotificationTopic

/** The notification topics, each row with its CategoryRowVM, whose switch follows the topic and whose toggles go to the callback. */
class CategoriesAdapter(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val topics: List<NotificationTopic>,
    private val callback: Callback?
) : RecyclerView.Adapter<CategoriesAdapter.Holder>() {

    interface Callback : CategoryRowVM.CategoryRowListener

    class Holder(val binding: ViewDataBinding, val vm: CategoryRowVM) : RecyclerView.ViewHolder(binding.root)

    private val rows = ArrayList<CategoryRowVM>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.category_row, parent, false)
        /**
         * rows only grows, with one entry for each holder created, and release relies on it to
         * reach them all.
         */
        val vm = CategoryRowVM().also { it.listener = callback; rows.add(it) }
        binding.lifecycleOwner = lifecycleOwner
        /**
         * Set through BR.viewModel, so the row's binding gets the view model whatever its class.
         */
        binding.setVariable(BR.viewModel, vm)
        return Holder(binding, vm).apply { itemView.setOnClickListener { vm.toggle() } }
    }

    override fun getItemCount() = topics.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // onUnbind runs before bind on every rebind, including when a holder is reused for a new
        // position.
        holder.vm.onUnbind()
        holder.vm.bind(topics[position])
        // Binds now, so the row shows the topic at once instead of on a later frame.
        holder.binding.executePendingBindings()
    }

    override fun onViewRecycled(holder: Holder) = holder.vm.onUnbind()

    fun release() = rows.forEach { it.onUnbind() }
}
