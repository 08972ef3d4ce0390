package bindings

import android.view.View
import androidx.databinding.DataBindingComponent
import com.renvolia.templateapp.BR

/** The binding of a page's layout whose variables are the page (`view`) and its view model. */
abstract class ScreenBinding<V, VM>(component: DataBindingComponent?, root: View, observedFields: Int = 0) :
    ViewModelBinding<VM>(component, root, observedFields) {
    var view: V? = null

    @Suppress("UNCHECKED_CAST")
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.view) return super.setVariable(variableId, value)
        view = value as V?
        invalidateAll()
        return true
    }
}
