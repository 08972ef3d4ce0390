package viewmodel

import androidx.lifecycle.ViewModel

/**
 * Base of the view models that attach to a host screen.
 */
abstract class BaseViewModel<H> : ViewModel() {

    var host: H? = null

    interface Attachable<VM> {
        fun onAttached(vm: VM)
    }
}
