/*
 * Binds the navigation drawer's content and its menu rows. The drawer binding observes three
 * LiveData values of DrawerVM, so a new menu list, alarm state or no-alarms flag reruns one bind
 * that refreshes the list and both buttons together. Menu rows extend ItemRowBinding's title with
 * an icon that follows the item's enabledState.
 */
package bindings

import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import app.ui.bindings.bindDrawer
import com.renvolia.templateapp.R
import com.renvolia.templateapp.view.view.DrawerRecyclerView
import com.renvolia.templateapp.viewmodel.view.DrawerVM
import go.MenuItem

class HomeDrawerLayoutContentBindingImpl(c: DataBindingComponent?, v: View) : ViewModelBinding<DrawerVM>(c, v, 3) {
    override fun bind() {
        // Slots 0–2 match the 3 passed to ViewModelBinding. Registering a different LiveData at
        // the same slot replaces the earlier observer.
        updateLiveDataRegistration(0, viewModel?.menuItems)
        updateLiveDataRegistration(1, viewModel?.alarmEnabled)
        updateLiveDataRegistration(2, viewModel?.noAlarms)
        root.findViewById<DrawerRecyclerView>(R.id.drawerRecycler)!!
            .bindDrawer(viewModel?.menuItems?.value, lifecycleOwner, viewModel?.menuClickListener, null)
        root.findViewById<ImageView>(R.id.btnSettings)!!.apply {
            viewModel?.settingsIconRes?.let(::setImageResource)
            setOnClickListener { viewModel?.navigateToSettings() }
        }
        root.findViewById<ImageView>(R.id.btnAlarm)!!.apply {
            // The button shows only when noAlarms holds exactly false. A null view model or a null
            // value counts as no alarms and hides it.
            visibility = if (viewModel?.noAlarms?.value != false) View.GONE else View.VISIBLE
            (if (viewModel?.alarmEnabled?.value == true) viewModel?.alarmEnabledIconRes else viewModel?.alarmDisabledIconRes)?.let(::setImageResource)
            setOnClickListener { viewModel?.navigateToAlarm() }
        }
    }
}

/** A drawer entry: its title and icon, the enabled icon while the entry's state (the alarm's) is on. */
open class MenuRowBinding(c: DataBindingComponent?, v: View) : ItemRowBinding<MenuItem>(c, v, { it.title }, { null }, 1) {
    override fun bind() {
        super.bind()
        updateLiveDataRegistration(0, item?.enabledState)
        // When enabledState is true the row shows enabledIconRes, otherwise iconRes. A null icon
        // clears the image instead of keeping the one from an earlier bind.
        val icon = if (item?.enabledState?.value == true) item?.enabledIconRes else item?.iconRes
        root.findViewById<ImageView>(R.id.imgVwIcon)!!.apply { icon?.let(::setImageResource) ?: setImageDrawable(null) }
    }
}

class MenuListRowBindingImpl(c: DataBindingComponent?, v: View) : MenuRowBinding(c, v)

class MenuGridCellBindingImpl(c: DataBindingComponent?, v: View) : MenuRowBinding(c, v)
