package mvvm

import androidx.lifecycle.ViewModel

/**
 * Base of the view models that report to a view callback. cleanUp drops registrations, release what
 * the bindings handed over; clearing runs both.
 */
abstract class BaseVM<T> : ViewModel() {

    private var viewCallback: T? = null

    fun getViewCallback(): T? = viewCallback

    fun setViewCallback(callback: T?) {
        viewCallback = callback
    }

    open fun cleanUp() {}

    open fun release() {}

    override fun onCleared() {
        super.onCleared()
        cleanUp()
        release()
    }

    interface ViewCallback<VM>

    interface Navigator<VM>
}
