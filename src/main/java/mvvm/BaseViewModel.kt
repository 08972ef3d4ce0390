package mvvm

import androidx.lifecycle.ViewModel

/**
 * Base of the view models whose view is told when they are ready. onDetach runs when the view goes
 * away.
 */
abstract class BaseViewModel<V> : ViewModel() {

    private var view: V? = null

    fun getView(): V? = view

    fun setView(view: V?) {
        this.view = view
    }

    open fun onDetach() {}

    interface View<VM> {
        fun onViewModelReady(vm: VM)
    }
}
