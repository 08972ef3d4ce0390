package com.renvolia.templateapp.view.fragment.pages

import app.playback.PlaybackController
import app.ui.bindings.CategoriesCallback
import app.ui.bindings.StationsListener
import com.renvolia.templateapp.core.startup.Startup
import disposables.CompositeDisposable
import disposables.Disposable
import push.PushManager
import stations.DefaultStationRepo
import com.renvolia.templateapp.R
import com.renvolia.templateapp.view.fragment.ScreenFragment

/** The pages whose layouts bind the feature (`view.feature`) or the lists below, with no view model. */
class OnDemandFragment : ScreenFragment(R.layout.fragment_on_demand)

class SocialFragment : ScreenFragment(R.layout.fragment_social)

class TracksFragment : ScreenFragment(R.layout.fragment_tracks)

class FavouriteTracksFragment : ScreenFragment(R.layout.fragment_favourite_tracks)

class ContactsFragment : ScreenFragment(R.layout.fragment_contacts)

class OtherAppsFragment : ScreenFragment(R.layout.fragment_other_apps)

class CategoriesFragment : ScreenFragment(R.layout.fragment_categories), CategoriesCallback {
    private val disposables = CompositeDisposable()

    val categories get() = PushManager.getTopics()

    override fun addDisposable(disposable: Disposable) = disposables.addDisposable(disposable)

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
    }
}

class StationsFragment : ScreenFragment(R.layout.fragment_stations) {
    val stations get() = PlaybackController.getStationsOrEmpty()
}

/** Saves the station tapped as the one to start on, then goes back. */
class DefaultStationFragment : ScreenFragment(R.layout.fragment_default_station_selection), StationsListener {
    private val disposables = CompositeDisposable()

    val stations get() = PlaybackController.getStationsOrEmpty()

    override fun onStationClick(station: Startup.Station) {
        station.stationId?.let { DefaultStationRepo.setDefaultStation(it) }
        parentFragmentManager.popBackStack()
    }

    override fun addDisposable(disposable: Disposable) = disposables.addDisposable(disposable)

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
    }
}

class AreasFragment : ScreenFragment(R.layout.fragment_areas) {
    val areas get() = PlaybackController.getAreas()
}
