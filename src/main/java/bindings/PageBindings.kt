/*
 * Binds the page fragments' layouts and their list rows. A page binding holds the fragment as
 * `view` and hands its lists, with the lifecycle owner, to the recycler view at the root. A row
 * binding holds a row view model and writes its values into child views. A row that registers
 * LiveData runs bind again whenever that LiveData changes, so the view follows the value.
 */
package bindings

import android.view.View
import androidx.databinding.DataBindingComponent
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.ui.bindings.setCategories
import app.ui.contacts.ContactsAdapter
import app.ui.bindings.bindOtherApps
import app.ui.bindings.bindStations
import app.ui.bindings.setAreas
import com.renvolia.templateapp.BR
import com.renvolia.templateapp.R
import com.renvolia.templateapp.view.fragment.pages.AreasFragment
import com.renvolia.templateapp.view.fragment.pages.CategoriesFragment
import com.renvolia.templateapp.view.fragment.pages.ContactsFragment
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.fragment.pages.DefaultStationFragment
import com.renvolia.templateapp.view.fragment.pages.OtherAppsFragment
import com.renvolia.templateapp.view.fragment.pages.StationsFragment
import com.renvolia.templateapp.view.view.AreasRecyclerView
import com.renvolia.templateapp.view.view.CategoriesRecyclerView
import com.renvolia.templateapp.view.view.ContactsRecyclerView
import com.renvolia.templateapp.view.view.OtherAppsRecyclerView
import com.renvolia.templateapp.view.view.StationsRecyclerView
import com.renvolia.templateapp.viewmodel.adapter.area.AreaRowVM
import com.renvolia.templateapp.viewmodel.adapter.categories.CategoryRowVM
import com.renvolia.templateapp.viewmodel.adapter.contacts.ContactVM

/** The binding of a page's layout whose variable is the page, `view`. */
abstract class PageBinding<V>(component: DataBindingComponent?, root: View, observedFields: Int = 0) :
    PlainBinding(component, root, observedFields) {
    /**
     * Replacing the page marks the binding dirty and asks for a rebind, so the lists are handed
     * over again with the new page.
     */
    var view: V? = null
        set(value) {
            field = value
            invalidateAll()
        }

    @Suppress("UNCHECKED_CAST")
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Only the view variable is taken; any other id answers false, so the caller sees it was
        // not handled.
        if (variableId != BR.view) return false
        view = value as V?
        return true
    }
}

/**
 * Differs from the stations page only in the false passed as the last argument of bindStations;
 * the root must be a StationsRecyclerView or the cast throws.
 */
class FragmentDefaultStationSelectionBindingImpl(c: DataBindingComponent?, v: View) : PageBinding<DefaultStationFragment>(c, v) {
    override fun bind() {
        (root as StationsRecyclerView).bindStations(view?.stations, lifecycleOwner, view, false)
    }
}

class FragmentStationsBindingImpl(c: DataBindingComponent?, v: View) : PageBinding<StationsFragment>(c, v) {
    override fun bind() {
        (root as StationsRecyclerView).bindStations(view?.stations, lifecycleOwner, view, true)
    }
}

class FragmentAreasBindingImpl(c: DataBindingComponent?, v: View) : PageBinding<AreasFragment>(c, v) {
    override fun bind() {
        (root as AreasRecyclerView).setAreas(view?.areas, lifecycleOwner, null)
    }
}

class AreaRowBindingImpl(c: DataBindingComponent?, v: View) : ViewModelBinding<AreaRowVM>(c, v, 1) {
    override fun bind() {
        // Slot 0 is the one slot this binding was built with, and registering selected there makes
        // a change to it run bind again, which re-checks the radio button.
        updateLiveDataRegistration(0, viewModel?.selected)
        root.findViewById<RadioButton>(R.id.rdBtnArea)?.apply {
            text = viewModel?.area?.name
            // A missing view model, LiveData or value leaves the button unchecked; only true
            // checks it.
            isChecked = viewModel?.selected?.value == true
        }
    }
}

class FragmentCategoriesBindingImpl(c: DataBindingComponent?, v: View) : PageBinding<CategoriesFragment>(c, v) {
    override fun bind() {
        (root as CategoriesRecyclerView).setCategories(view?.categories, lifecycleOwner, view)
    }
}

class CategoryRowBindingImpl(c: DataBindingComponent?, v: View) : ViewModelBinding<CategoryRowVM>(c, v, 1) {
    override fun bind() {
        // Same slot-0 pattern as the area row: a change in checked runs bind again and moves the
        // switch.
        updateLiveDataRegistration(0, viewModel?.checked)
        root.findViewById<TextView>(R.id.txtVwTitle)?.text = viewModel?.topic?.name
        root.findViewById<SwitchCompat>(R.id.swtchSetting)?.isChecked = viewModel?.checked?.value == true
    }
}

class FragmentOtherAppsBindingImpl(c: DataBindingComponent?, v: View) : PageBinding<OtherAppsFragment>(c, v) {
    override fun bind() {
        (root as OtherAppsRecyclerView).bindOtherApps(view?.apps, lifecycleOwner, view, false)
    }
}

class OtherAppsGridCellBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<Startup.Station.App>(c, v, { it.name }, { null })

class FragmentContactsBindingImpl(c: DataBindingComponent?, v: View) : PageBinding<ContactsFragment>(c, v) {
    // A new adapter is built on every bind; with no page the list is empty.
    override fun bind() {
        (root as ContactsRecyclerView).adapter = ContactsAdapter(view?.contacts.orEmpty(), view)
    }
}

class ContactItemGridCellBindingImpl(c: DataBindingComponent?, v: View) : ViewModelBinding<ContactVM>(c, v) {
    override fun bind() {
        root.findViewById<TextView>(R.id.txtVwTitle)?.text = viewModel?.contact?.title
    }
}
