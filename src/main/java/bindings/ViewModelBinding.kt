/*
 * Holds a layout's view model. Setting it marks the binding dirty and schedules a rebind.
 * setVariable takes only viewModel and answers false for any other id, so a subclass can check its
 * own id first and then fall back to this one.
 */
package bindings

import android.view.View
import androidx.databinding.DataBindingComponent
import com.renvolia.templateapp.BR

/** The binding of a layout whose variable is its view model. */
abstract class ViewModelBinding<VM>(component: DataBindingComponent?, root: View, observedFields: Int = 0) :
    PlainBinding(component, root, observedFields) {
    var viewModel: VM? = null
        set(value) {
            field = value
            invalidateAll()
        }

    @Suppress("UNCHECKED_CAST")
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        viewModel = value as VM?
        return true
    }
}
