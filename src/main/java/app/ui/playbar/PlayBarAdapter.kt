/*
 * Feeds the play bar carousel with pages. Each position maps to an item by modulo, and the item's
 * type picks one of two page layouts. Every bind gives the page its lifecycle owner, listener,
 * view model and item, then runs pending bindings at once so the page is filled before it is
 * drawn.
 */
package app.ui.playbar

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.playbar.PlayBarItem
import bindings.PlaybarPageBinding
import com.renvolia.templateapp.R
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM
import playbar.PlaybarListener

/**
 * The play bar carousel's pages. With more than one item the carousel has no end: position p
 * shows item p mod size.
 */
class PlayBarAdapter(
    context: Context,
    private val lifecycleOwner: LifecycleOwner?,
    private val items: List<PlayBarItem>,
    private val listener: Listener?,
    private val vm: PhoneAndTabletPlayBarVM?
) : RecyclerView.Adapter<PlayBarAdapter.Holder>() {

    interface Listener : PlaybarListener

    class Holder(val binding: PlaybarPageBinding) : RecyclerView.ViewHolder(binding.root)

    private val inflater = LayoutInflater.from(context)

    /**
     * With two or more items the count is Int.MAX_VALUE, so the carousel seems endless; with 3
     * items, position 7 shows item 7 % 3 = 1. An empty list gives 0, so the modulo here and below
     * is never reached with a size of 0.
     */
    override fun getItemCount() = if (items.size > 1) Int.MAX_VALUE else items.size

    override fun getItemViewType(position: Int) = items[position % items.size].type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // NOW_PLAYING items get the now-playing layout; every other type falls back to the service
        // layout.
        val layout = if (viewType == PlayBarItem.Type.NOW_PLAYING.ordinal) R.layout.playbar_carousel_now_playing else R.layout.playbar_carousel_service
        return Holder(DataBindingUtil.inflate(inflater, layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.lifecycleOwner = lifecycleOwner
        holder.binding.listener = listener
        holder.binding.viewModel = vm
        holder.binding.item = items[position % items.size]
        holder.binding.executePendingBindings()
    }
}
