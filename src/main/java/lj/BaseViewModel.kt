package lj

import androidx.lifecycle.ViewModel

/**
 * Base of the item view models: the adapter sets the listener; onUnbind runs when the row is
 * recycled, cleanUp when the item goes away, and clearing runs cleanUp too.
 */
abstract class BaseViewModel<L> : ViewModel() {

    var listener: L? = null

    open fun onUnbind() {}

    open fun cleanUp() {}

    public override fun onCleared() {
        super.onCleared()
        cleanUp()
    }

    interface Listener<VM>
}
