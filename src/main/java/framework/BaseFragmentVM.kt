package framework

import androidx.lifecycle.ViewModel

/**
 * Base of the screens' view models. The fragment sets the view; onDestroy releases what the screen
 * held and also runs when the view model is cleared.
 */
abstract class BaseFragmentVM<V> : ViewModel() {

    var view: V? = null

    open fun onDestroy() {}

    override fun onCleared() {
        super.onCleared()
        onDestroy()
        view = null
    }

    interface View<VM> {
        fun onReady(vm: VM)
    }
}
