package com.renvolia.templateapp.view.fragment.pages

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.deeplink.getItemShareLink
import app.ui.bindings.ItemAction
import com.renvolia.templateapp.viewmodel.adapter.od.ODListItemVM
import downloads.DownloadRequest
import downloads.OnDemandDownloads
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
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import com.renvolia.templateapp.view.fragment.ScreenFragment
import favourites.FavouritesRepo
import mvvm.SwitchableLiveData
import no.Notifications.NotificationTopic
import push.PushManager
import stations.DefaultStationRepo

/** The pages whose layouts bind the feature (`view.feature`) or the lists below, with no view model. */
class OnDemandFragment : ScreenFragment(R.layout.fragment_on_demand_channels), OdChannelsCallback {
    /** A tap on a channel opens its episodes. */
    override fun onChannelClicked(channel: Startup.Station.Feed) {
        navigator?.navigateToPage(feature, channel)
    }
}

/** A channel's episodes; it downloads an episode asked for, and its more shows the episode's actions. */
class OnDemandChannelFragment : ScreenFragment(R.layout.fragment_on_demand), ODItemCallback {
    val channel get() = feedId?.let { feature?.getFeedById(it) }

    override fun onDownload(item: DownloadRequest) = OnDemandDownloads.download(item)

    override fun onAction(action: ItemAction, odItem: ODItem, listItemVM: ODListItemVM) = showEpisodeActions(odItem)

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

/** A social feature's posts; a tap opens the post's link, its share hands the post to another app. */
class SocialFragment : ScreenFragment(R.layout.fragment_social), SocialItemListener {
    val posts by lazy {
        SwitchableLiveData<List<SocialItem>>().apply { feature?.id?.let { SocialFeedRepo.getSocialItemsLiveData(it) }?.let(::setSource) }
    }

    override fun onOpen(socialItem: SocialItem) {
        socialItem.link?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
    }

    override fun onAction(action: ItemAction, socialItem: SocialItem) {
        if (action == ItemAction.SHARE) share(socialItem.fromName, listOfNotNull(socialItem.text, socialItem.link).joinToString("\n"))
    }
}

/** The tracks played; a track's more shows its actions. */
class TracksFragment : ScreenFragment(R.layout.fragment_tracks), PlaylistListener {
    val tracksFeed get() = TracksFeedRepo.getFeed()

    override fun onAction(action: ItemAction, track: TrackType) = showTrackActions(track)
}

/** The liked tracks; a track's more shows its actions. */
class FavouriteTracksFragment : ScreenFragment(R.layout.fragment_favourite_tracks), TracksCallback {
    val tracks get() = FavouritesRepo

    override fun onAction(action: ItemAction, track: TrackType) = showTrackActions(track)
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

/** The push topics; a toggle follows or unfollows the topic. */
class CategoriesFragment : ScreenFragment(R.layout.fragment_categories), CategoriesCallback {
    val categories get() = PushManager.getTopics()

    override fun onToggled(topic: NotificationTopic) = PushManager.updateTopic(topic)
}

/** The app's stations; a tap plays the station. */
class StationsFragment : ScreenFragment(R.layout.fragment_stations), StationsListener {
    val stations get() = PlaybackController.getStationsOrEmpty()

    override fun onStationClick(station: Startup.Station) = station.play()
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

/** A track's actions: its share hands "title - artist" to another app. */
fun Fragment.showTrackActions(track: TrackType) {
    val text = listOfNotNull(track.title, track.artist).joinToString(" - ")
    AlertDialog.Builder(requireContext()).setTitle(text)
        .setItems(arrayOf(getString(R.string.share))) { _, _ -> share(track.title, text) }
        .show()
}

/** An episode's actions: its share hands on the episode's link. */
fun Fragment.showEpisodeActions(odItem: ODItem) {
    AlertDialog.Builder(requireContext()).setTitle(odItem.title)
        .setItems(arrayOf(getString(R.string.share))) { _, _ -> getItemShareLink(odItem) { link -> link?.let { share(odItem.title, it) } } }
        .show()
}

/** Hands the text to another app. */
private fun Fragment.share(subject: String?, text: String) =
    startActivity(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text))
