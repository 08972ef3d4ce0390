/*
 * Holds one contact for a list row and hands it to the listener when the row is clicked; bind must
 * run first, or onClick has nothing to report.
 */
package com.renvolia.templateapp.viewmodel.adapter.contacts

import bo.Contact
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.styles.Styles
import lj.BaseViewModel

class ContactVM : BaseViewModel<ContactVM.ContactListener>() {

    interface ContactListener : BaseViewModel.Listener<ContactVM> {
        fun onContactClicked(contact: Contact)
    }

    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings

    var contact: Contact? = null
        private set

    // bind
    fun bind(
        contact: Contact
    ) {
        this.contact = contact
    }

    // on click
    // this object will be passed back to the listener
    fun onClick() {
        // Does nothing before bind or while no listener is set.
        contact?.let { listener?.onContactClicked(it) }
    }

    // on unbind
    override fun onUnbind() {
        super.onUnbind()
    }

}
