package bindings

import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import app.ui.bindings.bindDrawer
import com.renvolia.templateapp.R
import com.renvolia.templateapp.view.view.DrawerRecyclerView
import com.renvolia.templateapp.viewmodel.view.DrawerVM
import go.MenuItem

class HomeDrawerLayoutContentBindingImpl(c: DataBindingComponent?, v: View) : ViewModelBinding<DrawerVM>(c, v, 1) {
    override fun bind() {
        updateLiveDataRegistration(0, viewModel?.menuItems)
        root.findViewById<DrawerRecyclerView>(R.id.drawerRecycler)!!
            .bindDrawer(viewModel?.menuItems?.value, lifecycleOwner, viewModel?.menuClickListener, null)
        root.findViewById<ImageView>(R.id.btnSettings)!!.apply {
            viewModel?.settingsIconRes?.let(::setImageResource)
            setOnClickListener { viewModel?.navigateToSettings() }
        }
    }
}

class MenuListRowBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<MenuItem>(c, v, { it.title }, { null })

class MenuGridCellBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<MenuItem>(c, v, { it.title }, { null })
