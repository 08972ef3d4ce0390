package com.renvolia.templateapp.view.fragment.pages

import app.playback.PlaybackController
import com.renvolia.templateapp.R
import com.renvolia.templateapp.view.fragment.ScreenFragment

/** The pages whose layouts bind the feature (`view.feature`) or the lists below, with no view model. */
class OnDemandFragment : ScreenFragment(R.layout.fragment_on_demand)

class SocialFragment : ScreenFragment(R.layout.fragment_social)

class TracksFragment : ScreenFragment(R.layout.fragment_tracks)

class FavouriteTracksFragment : ScreenFragment(R.layout.fragment_favourite_tracks)

class ContactsFragment : ScreenFragment(R.layout.fragment_contacts)

class OtherAppsFragment : ScreenFragment(R.layout.fragment_other_apps)

class CategoriesFragment : ScreenFragment(R.layout.fragment_categories)

class StationsFragment : ScreenFragment(R.layout.fragment_stations) {
    val stations get() = PlaybackController.getStationsOrEmpty()
}

class DefaultStationFragment : ScreenFragment(R.layout.fragment_default_station_selection) {
    val stations get() = PlaybackController.getStationsOrEmpty()
}

class AreasFragment : ScreenFragment(R.layout.fragment_areas) {
    val areas get() = PlaybackController.getAreas()
}
