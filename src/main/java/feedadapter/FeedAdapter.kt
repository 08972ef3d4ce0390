package feedadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.renvolia.templateapp.BR
import com.renvolia.templateapp.core.startup.Startup

/** A list of items, each shown by the data-binding layout [layoutId] with the item as its `item` variable. */
open class FeedAdapter<T>(items: List<T>, private val layoutId: Int, private val onClick: ((T) -> Unit)? = null) :
    RecyclerView.Adapter<FeedAdapter.Holder>() {

    interface Callback

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    @set:JvmName("replaceItems")
    var items = items
        set(value) {
            field = value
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
