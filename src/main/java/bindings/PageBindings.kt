package bindings

import android.view.View
import androidx.databinding.DataBindingComponent
import app.ui.bindings.bindStations
import com.renvolia.templateapp.BR
import com.renvolia.templateapp.view.fragment.pages.DefaultStationFragment
import com.renvolia.templateapp.view.view.StationsRecyclerView

/** The binding of a page's layout whose variable is the page, `view`. */
abstract class PageBinding<V>(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    var view: V? = null
        set(value) {
            field = value
            invalidateAll()
        }

    @Suppress("UNCHECKED_CAST")
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.view) return false
        view = value as V?
        return true
    }
}

class FragmentDefaultStationSelectionBindingImpl(c: DataBindingComponent?, v: View) : PageBinding<DefaultStationFragment>(c, v) {
    override fun bind() {
        (root as StationsRecyclerView).bindStations(view?.stations, lifecycleOwner, view, false)
    }
}
