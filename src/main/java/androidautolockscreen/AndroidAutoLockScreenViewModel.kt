/*
 * Keeps lock-screen listeners and hands itself to each one on loadData; the list is emptied when
 * the view model is cleared, so later loads reach no one.
 */
package androidautolockscreen

import androidx.lifecycle.ViewModel

class AndroidAutoLockScreenViewModel : ViewModel() {

    interface LockScreenListener {
        fun bindViewModel(vm: AndroidAutoLockScreenViewModel)
    }

    private val listeners = mutableListOf<LockScreenListener>()

    fun addLockScreenListener(listener: LockScreenListener) {
        listeners += listener
    }

    fun loadData() {
        listeners.forEach { it.bindViewModel(this) }
    }

    override fun onCleared() {
        listeners.clear()
    }
}
