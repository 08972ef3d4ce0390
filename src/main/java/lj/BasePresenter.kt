package lj

import androidx.lifecycle.ViewModel

/**
 * A view model that talks to one view, which the screen sets and clears.
 */
abstract class BasePresenter<V> : ViewModel() {

    var view: V? = null

    interface View<P> {
        fun onAttached(presenter: P)
    }
}
