package com.renvolia.framework.mvvvm

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The data binding of a fragment's view, bound on first read and kept on the view.
 */
class FragmentViewBindingProperty<T : ViewDataBinding> : ReadOnlyProperty<Fragment, T> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val view = thisRef.requireView()
        return DataBindingUtil.getBinding(view) ?: DataBindingUtil.bind<T>(view)!!.also {
            it.lifecycleOwner = thisRef.viewLifecycleOwner
        }
    }
}
