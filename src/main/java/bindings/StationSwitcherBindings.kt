/*
 * Binds the station switcher drawer and its rows; a row shows its station's name and passes a tap
 * to its view model.
 */
package bindings

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.renvolia.templateapp.R
import com.renvolia.templateapp.databinding.StationSwitcherBinding
import com.renvolia.templateapp.viewmodel.adapter.drawer.stationswitcher.StationSwitcherItemVM

class StationSwitcherBindingImpl(c: DataBindingComponent?, v: View) : StationSwitcherBinding(c, v)

class DrawerStationViewBindingImpl(c: DataBindingComponent?, v: View) : ViewModelBinding<StationSwitcherItemVM>(c, v) {
    override fun bind() {
        // The layout must contain txtVwTitle, else the !! throws.
        root.findViewById<TextView>(R.id.txtVwTitle)!!.text = viewModel?.stationItem?.station?.name
        root.setOnClickListener { viewModel?.onClick() }
    }
}
