package com.renvolia.templateapp.view.fragment.pages

import app.playback.PlaybackController
import android.content.Intent
import android.net.Uri
import app.ui.bindings.CategoriesCallback
import app.ui.bindings.OtherAppsListener
import app.ui.bindings.StationsListener
import com.renvolia.templateapp.core.startup.Startup
import disposables.CompositeDisposable
import disposables.Disposable
import disposables.DisposableContainer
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

/** The current station's other apps; a tap opens the app's link. */
class OtherAppsFragment : ListPage(R.layout.fragment_other_apps), OtherAppsListener {
    val apps get() = PlaybackController.getCurrentStation()?.apps

    override fun onAppClick(app: Startup.Station.App) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(app.url)))
}

class CategoriesFragment : ListPage(R.layout.fragment_categories), CategoriesCallback {
    val categories get() = PushManager.getTopics()
}

class StationsFragment : ScreenFragment(R.layout.fragment_stations) {
    val stations get() = PlaybackController.getStationsOrEmpty()
}

/** Saves the station tapped as the one to start on, then goes back. */
class DefaultStationFragment : ListPage(R.layout.fragment_default_station_selection), StationsListener {
    val stations get() = PlaybackController.getStationsOrEmpty()

    override fun onStationClick(station: Startup.Station) {
        station.stationId?.let { DefaultStationRepo.setDefaultStation(it) }
        parentFragmentManager.popBackStack()
    }
}

class AreasFragment : ScreenFragment(R.layout.fragment_areas) {
    val areas get() = PlaybackController.getAreas()
}

/** A page whose list bindings hand it the release of their adapters, run when its view goes. */
abstract class ListPage(layoutId: Int) : ScreenFragment(layoutId), DisposableContainer {
    private val disposables = CompositeDisposable()

    override fun addDisposable(disposable: Disposable) = disposables.addDisposable(disposable)

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
    }
}
