package app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * A child view model, made on first read and cleared when its owner is cleared.
 */
class ViewModelDelegate<VM : ViewModel>(owner: ViewModel, private val viewModelClass: KClass<VM>) :
    ReadOnlyProperty<Any?, VM> {

    private val store = ViewModelStore().also { store -> owner.addCloseable { store.clear() } }

    override fun getValue(thisRef: Any?, property: KProperty<*>): VM =
        ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[viewModelClass.java]
}
