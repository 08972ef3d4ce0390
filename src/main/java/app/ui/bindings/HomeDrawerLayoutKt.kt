/*
 * Sets up the home drawer. inflateStationSwitcher fills the station switcher ViewStub: it installs
 * an inflate listener that binds the inflated layout to the drawer view model and gives its list a
 * StationSwitcherAdapter, then inflates. After inflation the stub has left the hierarchy, so later
 * calls find no ViewStub there and do nothing. setupDrawerToggle attaches a drawer toggle to the
 * toolbar and tints its arrow with the primary colour.
 */
package app.ui.bindings

import android.graphics.Color
import android.view.View
import android.view.ViewStub
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.navigation.NavigationView
import com.renvolia.templateapp.view.view.HomeDrawerLayout
import com.renvolia.templateapp.viewmodel.view.DrawerVM
import app.playback.PlaybackController
import colors.parseColorInt
import com.renvolia.templateapp.R
import app.ui.stationswitcher.StationSwitcherAdapter
import com.renvolia.templateapp.databinding.StationSwitcherBinding
import views.mainActivity

@BindingAdapter(value = ["drawer_vm", "drawer_lifecycle_owner", "drawer_station_switcher_listener", "drawer_show_station_switcher"])
fun HomeDrawerLayout.inflateStationSwitcher(
    drawerVM: DrawerVM?,
    lifecycleOwner: LifecycleOwner?,
    stationSwitcherListener: StationSwitcherListener?,
    showStationSwitcher: Boolean?
) {
    // All three inputs must be present and showStationSwitcher must be exactly true; a null flag
    // counts as false.
    if (drawerVM == null || showStationSwitcher != true || lifecycleOwner == null) return
    findViewById<View>(R.id.lytStationSwitcherWrapper)?.let { view ->
        (view as? ViewStub)?.let { vStub ->
            vStub.setOnInflateListener { _stub, view ->
                val binding = DataBindingUtil.bind<StationSwitcherBinding>(view)
                binding?.let {
                    val navigationView = findViewById<NavigationView>(R.id.navigationView)
                    setupStationSwitcher(navigationView, binding.recyclerStationSwitcher)
                    binding.apply {
                        // Qualified with this to set the binding's property; the unqualified
                        // right-hand side is the function's lifecycleOwner parameter, which takes
                        // precedence over the receiver's member.
                        this.lifecycleOwner = lifecycleOwner
                        viewModel = drawerVM.stationSwitcher
                        // With fewer than four stations, e.g. three, list scrolling is turned off;
                        // four or more stations, or a null list, leave it unchanged.
                        drawerVM.stationSwitcher.stations?.let { list ->
                            if (list.size < 4) {
                                binding.recyclerStationSwitcher.setScrollingEnabled(false)
                            }
                        }
                        // A null station list still gets an adapter, built over an empty list.
                        binding.recyclerStationSwitcher.setStationSwitcherAdapter(
                            StationSwitcherAdapter(
                                view.context,
                                lifecycleOwner,
                                drawerVM.stationSwitcher.stations ?: listOf(),
                                stationSwitcherListener
                            )
                        )
                    }

                }
            }
            // The listener must be set before this call: inflate() replaces the stub with the
            // layout and then runs the listener on the new view.
            vStub.inflate()
        }
    }
}

@BindingAdapter(value = ["drawer_toolbar", "drawer_indicator"], requireAll = false)
fun HomeDrawerLayout.setupDrawerToggle(toolbar: Toolbar, showDrawerIndicator: Boolean?) {
    // A new toggle is built on every call, tied to the activity from mainActivity, this drawer and
    // the toolbar, and is added as a drawer listener.
    val toggle = ActionBarDrawerToggle(
        this@setupDrawerToggle.mainActivity,
        this@setupDrawerToggle,
        toolbar,
        R.string.drawer_open,
        R.string.drawer_close
    )
    this@setupDrawerToggle.addDrawerListener(toggle)
    // With no drawer_indicator value, the hamburger indicator is shown.
    toggle.isDrawerIndicatorEnabled = showDrawerIndicator ?: true
    // Brings the indicator in line with whether the drawer is open right now.
    toggle.syncState()
    // Tints the arrow with the parsed primary colour, or black when there is no primary colour.
    toggle.drawerArrowDrawable.color =
        PlaybackController.primaryColor?.parseColorInt() ?: Color.BLACK
}
