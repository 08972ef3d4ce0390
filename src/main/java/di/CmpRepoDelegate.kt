package di

import com.renvolia.templateapp.core.cmp.TACMPRepo
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Hands a view model the consent platform's repository. */
class CmpRepoDelegate : ReadOnlyProperty<Any?, TACMPRepo> {
    override fun getValue(thisRef: Any?, property: KProperty<*>) = TACMPRepo
}
