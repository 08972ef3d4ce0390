/*
 * Binds the search field and the two search pages. Each page hands itself to its search field's
 * binding as the callback, so the typed text reaches the page's onSearch. Each page also hands its
 * result lists to its recycler views.
 */
package bindings

import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import app.ui.bindings.SearchCallback
import app.ui.bindings.bindEmptyStateNews
import app.ui.bindings.bindODItems
import app.ui.bindings.bindStations
import com.renvolia.templateapp.R
import com.renvolia.templateapp.view.fragment.pages.NewsSearchFragment
import com.renvolia.templateapp.view.fragment.pages.OnDemandSearchFragment
import com.renvolia.templateapp.view.view.EmptyStateNewsFeedItemsRecyclerView
import com.renvolia.templateapp.view.view.EmptyStateODItemRecyclerView
import com.renvolia.templateapp.view.view.StationsRecyclerView

/** The search field: its keyboard's search action and its button hand the text to the page. */
class SearchViewBindingImpl(c: DataBindingComponent?, v: View) : PageBinding<SearchCallback>(c, v) {
    override fun bind() {
        val field = root.findViewById<EditText>(R.id.edtSearch)!!
        // Any editor action, not only search, sends the text and is reported as handled.
        field.setOnEditorActionListener { _, _, _ -> view?.onSearch(field.text.toString()); true }
        root.findViewById<View>(R.id.btnSearch)!!.setOnClickListener { view?.onSearch(field.text.toString()) }
    }
}

class FragmentNewsSearchBindingImpl(c: DataBindingComponent?, v: View) : PageBinding<NewsSearchFragment>(c, v) {
    override fun bind() {
        // Setting view on the inner binding schedules its own rebind, which wires its listeners to
        // this page.
        DataBindingUtil.bind<SearchViewBindingImpl>(root.findViewById(R.id.searchView)!!)!!.view = view
        root.findViewById<EmptyStateNewsFeedItemsRecyclerView>(R.id.list)!!
            .bindEmptyStateNews(view?.feature, null, R.drawable.no_search_results, view?.items, lifecycleOwner, view, true)
    }
}

class FragmentOnDemandSearchBindingImpl(c: DataBindingComponent?, v: View) : PageBinding<OnDemandSearchFragment>(c, v) {
    override fun bind() {
        DataBindingUtil.bind<SearchViewBindingImpl>(root.findViewById(R.id.searchView)!!)!!.view = view
        // The no-results image is passed only when the stations list is null or empty; with one
        // station or more it is null.
        val noResults = R.drawable.no_search_results.takeIf { view?.stations.isNullOrEmpty() }
        root.findViewById<EmptyStateODItemRecyclerView>(R.id.list)!!.bindODItems(view?.feature, null, view?.episodes, noResults, lifecycleOwner, view, false)
        // The stations list gets the page's stationsListener rather than the page itself.
        root.findViewById<StationsRecyclerView>(R.id.stations)!!.bindStations(view?.stations, lifecycleOwner, view?.stationsListener, false)
    }
}
