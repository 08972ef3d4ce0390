package androidautobinding

import android.view.View
import androidautolockscreen.AndroidAutoLockScreenViewModel
import androidx.databinding.DataBindingComponent
import bindings.PlainBinding

/** The binding of layout android_auto_lock_screen, whose views show only fixed texts. */
class AndroidAutoLockScreenBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    var viewModel: AndroidAutoLockScreenViewModel? = null
        private set

    fun setViewModel(vm: AndroidAutoLockScreenViewModel?) {
        viewModel = vm
    }
}
