/*
 * Shows each contact in a grid cell through a view model owned by its row holder: that model is
 * rebound to whichever contact the row shows, and a tap asks it to act.
 */
package app.ui.contacts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import bo.Contact
import com.renvolia.templateapp.BR
import com.renvolia.templateapp.R
import com.renvolia.templateapp.viewmodel.adapter.contacts.ContactVM

/** The station's contacts, a ContactVM each; a tapped contact goes to the listener. */
class ContactsAdapter(private val contacts: List<Contact>, private val listener: ContactVM.ContactListener?) :
    RecyclerView.Adapter<ContactsAdapter.Holder>() {

    class Holder(val binding: ViewDataBinding, val vm: ContactVM) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.contact_item_grid_cell, parent, false)
        /**
         * One view model per holder, reused across binds; the click listener set once here
         * therefore acts on the contact bound last.
         */
        val vm = ContactVM().also { it.listener = listener }
        return Holder(binding, vm).apply { itemView.setOnClickListener { vm.onClick() } }
    }

    override fun getItemCount() = contacts.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.vm.bind(contacts[position])
        holder.binding.setVariable(BR.viewModel, holder.vm)
        // Applies the new contact at once rather than on the next frame, so a recycled row does
        // not briefly show its previous contact.
        holder.binding.executePendingBindings()
    }
}
