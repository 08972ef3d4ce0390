package bindings

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * The base of every binding here: tags its root, and runs [bind] when variables changed.
 * A layout that declares no variables uses it as it is.
 */
open class PlainBinding(component: DataBindingComponent?, root: View, observedFields: Int = 0) :
    ViewDataBinding(component, root, observedFields) {
    private var dirty = false

    init {
        root.tag = null
        setRootTag(root)
    }

    protected open fun bind() {}

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun setVariable(variableId: Int, value: Any?) = false

    override fun executeBindings() {
        dirty = false
        bind()
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings() = dirty
}
