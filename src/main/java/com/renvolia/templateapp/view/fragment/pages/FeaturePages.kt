package com.renvolia.templateapp.view.fragment.pages

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import app.playback.PlaybackController
import android.content.Intent
import android.net.Uri
import bo.Contact
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.viewmodel.adapter.contacts.ContactVM
import app.ui.bindings.OtherAppsListener
import app.ui.bindings.ODItemCallback
import app.ui.bindings.OdChannelsCallback
import app.ui.bindings.PlaylistListener
import app.ui.bindings.SocialItemListener
import app.ui.bindings.CategoriesCallback
import app.ui.bindings.StationsListener
import app.ui.bindings.TracksCallback
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.social.SocialFeedRepo
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import com.renvolia.templateapp.view.fragment.ScreenFragment
import favourites.FavouritesRepo
import mvvm.SwitchableLiveData
import push.PushManager
import stations.DefaultStationRepo

/** The pages whose layouts bind the feature (`view.feature`) or the lists below, with no view model. */
class OnDemandFragment : ScreenFragment(R.layout.fragment_on_demand_channels), OdChannelsCallback {
    /** A tap on a channel opens its episodes. */
    override fun onChannelClicked(channel: Startup.Station.Feed) {
        navigator?.navigateToPage(feature, channel)
    }
}

/** A channel's episodes. */
class OnDemandChannelFragment : ScreenFragment(R.layout.fragment_on_demand), ODItemCallback {
    val channel get() = feedId?.let { feature?.getFeedById(it) }

    @Suppress("UNCHECKED_CAST")
    val episodes by lazy {
        SwitchableLiveData<List<ODItem>>().apply {
            channel?.id?.let { ODFeedRepo.getODItemsForFeed(it) }?.let { setSource(it as LiveData<List<ODItem>>) }
        }
    }

    companion object {
        fun newInstance(featureId: String?, feedId: String?) =
            OnDemandChannelFragment().apply { arguments = bundleOf(FEATURE_ID to featureId, FEED_ID to feedId) }
    }
}

class SocialFragment : ScreenFragment(R.layout.fragment_social), SocialItemListener {
    val posts by lazy {
        SwitchableLiveData<List<SocialItem>>().apply { feature?.id?.let { SocialFeedRepo.getSocialItemsLiveData(it) }?.let(::setSource) }
    }
}

class TracksFragment : ScreenFragment(R.layout.fragment_tracks), PlaylistListener {
    val tracksFeed get() = TracksFeedRepo.getFeed()
}

class FavouriteTracksFragment : ScreenFragment(R.layout.fragment_favourite_tracks), TracksCallback {
    val tracks get() = FavouritesRepo
}

/** The current station's ways to reach it; a tap opens the contact's link. */
class ContactsFragment : ScreenFragment(R.layout.fragment_contacts), ContactVM.ContactListener {
    val contacts: List<Contact>
        get() {
            val station = PlaybackController.getCurrentStation() ?: return emptyList()
            val strings = LanguagesFeedRepo.getStrings()
            return listOfNotNull(
                station.telephone?.let { Contact(strings.options_menu_call_studio, "tel:$it") },
                station.sms?.number?.let { Contact(strings.options_menu_sms, "smsto:$it") },
                station.email?.let { Contact(strings.options_menu_email, "mailto:$it") },
                station.whatsApp?.let { Contact(strings.options_menu_whatsapp, "https://wa.me/$it") })
        }

    override fun onContactClicked(contact: Contact) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(contact.uri)))
}

/** The current station's other apps; a tap opens the app's link. */
class OtherAppsFragment : ScreenFragment(R.layout.fragment_other_apps), OtherAppsListener {
    val apps get() = PlaybackController.getCurrentStation()?.apps

    override fun onAppClick(app: Startup.Station.App) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(app.url)))
}

class CategoriesFragment : ScreenFragment(R.layout.fragment_categories), CategoriesCallback {
    val categories get() = PushManager.getTopics()
}

class StationsFragment : ScreenFragment(R.layout.fragment_stations) {
    val stations get() = PlaybackController.getStationsOrEmpty()
}

/** Saves the station tapped as the one to start on, then goes back. */
class DefaultStationFragment : ScreenFragment(R.layout.fragment_default_station_selection), StationsListener {
    val stations get() = PlaybackController.getStationsOrEmpty()

    override fun onStationClick(station: Startup.Station) {
        station.stationId?.let { DefaultStationRepo.setDefaultStation(it) }
        parentFragmentManager.popBackStack()
    }
}

class AreasFragment : ScreenFragment(R.layout.fragment_areas) {
    val areas get() = PlaybackController.getAreas()
}
