package com.renvolia.templateapp.view.activity.home

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.disposable.Disposable
import app.playback.PlaybackController
import app.ui.bindings.StationSwitcherListener
import app.ui.bindings.inflateStationSwitcher
import com.renvolia.templateapp.BR
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.HomeDrawerLayout
import com.renvolia.templateapp.viewmodel.view.DrawerVM
import stations.StationSwitchListener

/**
 * The drawer of the home screen: its layout binds the DrawerVM, whose menu opens the features'
 * pages through the activity. A station picked in the switcher, once the change is allowed, becomes the
 * current one: it plays, its feeds load, the drawer lists its features and the home page shows its home.
 */
class HomeDrawerHost(private val activity: HomeActivity, drawer: View) : DrawerVM.Drawer, StationSwitcherListener {

    private val binding: ViewDataBinding? = DataBindingUtil.bind(drawer)
    private lateinit var vm: DrawerVM

    fun bind() {
        // DrawerVM.bind reads the style, which comes with the station's config.
        val style = PlaybackController.style ?: return
        vm = ViewModelProvider(activity)[DrawerVM::class.java]
        vm.style = style
        vm.strings = LanguagesFeedRepo.getStrings()
        vm.setView(this)
        vm.bind(PlaybackController.menuLayout, activity)
        binding?.lifecycleOwner = activity
        binding?.setVariable(BR.viewModel, vm)
        binding?.setVariable(BR.view, activity)
        activity.findViewById<HomeDrawerLayout>(R.id.drawerLayout)!!.inflateStationSwitcher(vm, activity, this, vm.showStationSwitcher)
    }

    override fun selectStation(stationItem: Startup.Station, listener: StationSwitchListener?) {
        stationItem.stationId?.let { id ->
            PlaybackController.checkStationChangeAllowed(id) { allowed ->
                if (allowed) {
                    PlaybackController.changeStation(id)
                    stationItem.play()
                    bind()
                    activity.startStationFeeds()
                    activity.showHome()
                }
            }
        }
    }

    override fun onViewModelReady(vm: DrawerVM) {}

    override fun onStationClicked(station: Startup.Station) {
        vm.stationSwitcher.getView()?.onStationSelected(station, null)
    }

    override fun addDisposable(disposable: Disposable) = vm.menuClickListener.addDisposable(disposable)
}
