package feedadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.RecyclerView
import com.renvolia.templateapp.BR
import com.renvolia.templateapp.core.startup.Startup

/**
 * A list of items, each shown by the data-binding layout [layoutId] with the item as its `item` variable,
 * or, given [row], with the view model it makes for the row at a position as its `viewModel`, kept until the items change.
 */
open class FeedAdapter<T>(
    items: List<T>,
    private val layoutId: Int,
    private val onClick: ((T) -> Unit)? = null,
    private val lifecycleOwner: LifecycleOwner? = null,
    private val row: ((List<T>, Int) -> ViewModel)? = null
) : RecyclerView.Adapter<FeedAdapter.Holder>() {

    private val rows = ViewModelStore()

    interface Callback

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    @set:JvmName("replaceItems")
    var items = items
        set(value) {
            field = value
            rows.clear()
            notifyDataSetChanged()
        }

    fun setItems(list: List<T>) {
        items = list
    }

    fun updateItems(list: List<T>) = setItems(list)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val make = row ?: return bindItem(holder, item)
        holder.binding.lifecycleOwner = lifecycleOwner
        holder.binding.setVariable(BR.viewModel, ViewModelProvider(rows, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <VM : ViewModel> create(modelClass: Class<VM>) = make(items, position) as VM
        })["$position", ViewModel::class.java])
        holder.binding.executePendingBindings()
    }

    private fun bindItem(holder: Holder, item: T) {
        holder.binding.lifecycleOwner = lifecycleOwner
        holder.binding.setVariable(BR.item, item)
        holder.binding.executePendingBindings()
        holder.itemView.setOnClickListener { onClick?.invoke(item) }
    }

    open fun release() {
        items = emptyList()
    }
}

/** The one of three layouts for the feature's theme: THEME_TWO's, THEME_THREE's, else THEME_ONE's. */
fun Startup.LayoutType?.themed(one: Int, two: Int, three: Int) = when (this) {
    Startup.LayoutType.THEME_TWO -> two
    Startup.LayoutType.THEME_THREE -> three
    else -> one
}
