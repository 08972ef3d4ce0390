/*
 * Every lookup comes back empty: no binding for any view or layout, layout id 0 for any tag and no
 * name for any id. A module's mapper extends it and overrides only the lookups it declares.
 */
package bindings

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/** The mapper of a module that declares no data-binding layouts. */
abstract class NoLayoutsMapper : DataBinderMapper() {
    override fun getDataBinder(component: DataBindingComponent?, view: View?, layoutId: Int): ViewDataBinding? = null
    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null
    override fun getLayoutId(tag: String?): Int = 0
    override fun convertBrIdToString(localId: Int): String? = null
}
