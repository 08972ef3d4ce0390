/*
 * Backs one notification-topic row. bind links the row to a topic and copies the topic's Boolean
 * state into checked. A change callback keeps checked in step with later state changes. toggle
 * flips the state and reports the topic to the listener, and onUnbind removes the callback again.
 */
package com.renvolia.templateapp.viewmodel.adapter.categories

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.renvolia.templateapp.core.styles.Styles
import theme.PrimaryColor
import lj.BaseViewModel
import no.Notifications.NotificationTopic

class CategoryRowVM : BaseViewModel<CategoryRowVM.CategoryRowListener>() {

    interface CategoryRowListener :
        BaseViewModel.Listener<CategoryRowVM> {
        fun onToggled(
            topic: NotificationTopic
        )
    }

    // databinding
    lateinit var style: Styles.Style
    lateinit var primaryColor: PrimaryColor

    /**
     * Held so stateCallback can read the bound topic's current state; each bind replaces it.
     */
    private var topicState: ObservableField<Boolean>? = null
    var topic: NotificationTopic? = null
        private set

    // OnPropertyChangedCallback to keep the data fresh when it changes
    private val stateCallback: Observable.OnPropertyChangedCallback =
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // A null state reads as unchecked.
                checked.value = topicState?.get() ?: false
            }
        }

    // live data based upon topic changes
    val checked: MutableLiveData<Boolean> = MutableLiveData(false)

    // data binding function
    fun bind(
        notificationTopic: NotificationTopic
    ) {
        topic = notificationTopic
        this.topicState = notificationTopic.state()
        // Set here directly because the callback only fires on a later change, not for the value
        // already held.
        this.checked.value = notificationTopic.state().get()
        notificationTopic.state().addOnPropertyChangedCallback(
            stateCallback
        )
    }

    // on click
    // this object will be passed back to the listener
    fun toggle() {
        topic?.let {
            // Flipping the state makes stateCallback update checked before the listener hears of
            // it; a null state counts as false, so the first toggle sets it to true.
            it.state().set(!(it.state().get() ?: false))
            listener?.onToggled(it)
        }
    }

    // on unbind
    override fun onUnbind() {
        super.onUnbind()
        // Removes the callback added in bind, so a reused row stops reacting to the old topic.
        topic?.state()?.removeOnPropertyChangedCallback(stateCallback)
    }
}
