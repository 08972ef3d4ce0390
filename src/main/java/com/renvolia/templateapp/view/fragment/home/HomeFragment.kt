/*
 * Builds the home page from the current station. onViewCreated sets up HomeHeroVM with the player
 * session, style and home feature type, binds it, and then fills the belt list with the station's
 * features whose type is in BELT_TYPES. As the hero's and belts' callback, it plays media through
 * PlayerSession, sends features and items to the activity's Navigator, and starts system intents
 * for sharing and contact actions. Disposables from the belts collect in belts and are released in
 * onDestroyView, together with the hero view model.
 */
package com.renvolia.templateapp.view.fragment.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.playback.PlaybackController
import app.ui.bindings.ContentBeltCallback
import app.ui.bindings.ItemAction
import app.ui.bindings.bindContentBelt
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.Startup.FeatureType.*
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.core.youtube.YouTubeItem
import com.renvolia.templateapp.view.fragment.ScreenFragment
import com.renvolia.templateapp.view.fragment.pages.showTrackActions
import com.renvolia.templateapp.view.fragment.record.RecordMessageFragment
import com.renvolia.templateapp.view.view.ContentBeltRecyclerView
import com.renvolia.templateapp.viewmodel.view.HomeHeroVM
import content.ContentItem
import disposables.CompositeDisposable
import disposables.Disposable
import downloads.DownloadRequest
import downloads.OnDemandDownloads
import hero.HeroMetadata
import livedata.LiveDataHolder
import menu.HeroOption
import navigation.Navigator
import qo.SocialProfile
import session.PlayerSession

/** The home page: the current station's hero slides and a belt per feature under them, whose actions it carries out. */
class HomeFragment : ScreenFragment(R.layout.fragment_home), HomeHeroVM.HeroListener, ContentBeltCallback {

    private lateinit var heroVM: HomeHeroVM
    private val belts = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same HomeHeroVM is returned when the view is recreated,
        // for example when the page comes back from the back stack. The style is set only when the
        // controller has one.
        heroVM = ViewModelProvider(this)[HomeHeroVM::class.java].apply {
            player = PlayerSession
            PlaybackController.style?.let { style = it }
            setViewCallback(this@HomeFragment)
            // Falls back to HOME when the station has no home feature.
            setHomeFeature(PlaybackController.homeFeature?.type ?: Startup.FeatureType.HOME)
        }
        bindViewModel(heroVM)
        // The feature list is filtered once, when the view is created; belts change only when the
        // view is rebuilt, such as when showHome puts in a fresh HomeFragment after a station
        // switch.
        view.findViewById<ContentBeltRecyclerView>(R.id.contentBelts)!!.bindContentBelt(object : LiveDataHolder<List<Startup.Station.Feature>> {
            override val liveData = MutableLiveData(PlaybackController.currentStationFeatures.filter { it.type in BELT_TYPES })
        }, viewLifecycleOwner, this)
    }

    override fun onDestroyView() {
        heroVM.release()
        belts.dispose()
        super.onDestroyView()
    }

    /**
     * Plays the item as a one-item queue, starting at position 0; episodes and stations below are
     * played the same way.
     */
    override fun openOdItem(odItem: ODItem) = PlayerSession.playFrom(listOf(odItem), 0)

    override fun openLink(link: String?, name: String?) {
        // Opens the link as a web page with a null feature, so showPage leaves the title text as
        // it is.
        navigator?.navigate(Navigator.Destination.WEB, null, link)
    }

    override fun onSlideChanged(index: Int, slideCount: Int) {}

    override fun startDownload(downloadRequest: DownloadRequest) = OnDemandDownloads.download(downloadRequest)

    override fun showOptions(metadata: HeroMetadata, options: List<HeroOption>) {
        // Lists the options by label; tapping one runs its action, and the dialog closes by
        // itself.
        AlertDialog.Builder(requireContext())
            .setTitle(metadata.title)
            .setItems(options.map { it.label }.toTypedArray()) { _, which -> options[which].action() }
            .show()
    }

    /**
     * The stream's URL opens as a web page through openLink.
     */
    override fun playStream(url: String?, title: String?, subtitle: String?, autoPlay: Boolean) = openLink(url, title)

    override fun openContent(content: ContentItem) {
        // Shares the content's title and text as plain text through the system chooser.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, content.title).putExtra(Intent.EXTRA_TEXT, content.text)
        startActivity(Intent.createChooser(send, content.title))
    }

    override fun recordMessage() {
        // Replaces this fragment in its own container, whose id the fragment carries, and adds the
        // change to the back stack so Back returns to home.
        parentFragmentManager.beginTransaction().replace(id, RecordMessageFragment()).addToBackStack(null).commit()
    }

    override fun sendEmail() = open("mailto:${PlaybackController.email}")

    override fun openWhatsApp() = open("https://wa.me/${PlaybackController.whatsApp}")

    /**
     * Opens an SMS composer addressed to the station's number, with getSmsPrefix as the body
     * through the sms_body extra.
     */
    override fun openSms() = startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:${PlaybackController.smsNumber}"))
        .putExtra("sms_body", PlaybackController.getSmsPrefix()))

    override fun callStudio() = open("tel:${PlaybackController.telephone}")

    /**
     * Opens the URI with ACTION_VIEW; startActivity throws ActivityNotFoundException when no app
     * handles it.
     */
    private fun open(uri: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))

    /**
     * Overrides ScreenFragment's collection, so these disposables go to belts and are disposed in
     * onDestroyView.
     */
    override fun addDisposable(disposable: Disposable) = belts.addDisposable(disposable)

    override fun onFeatureAvailable(feature: Startup.Station.Feature) {
        // HomeActivity opens the feature's page and ignores types that pageFor maps to null.
        navigator?.navigateToFeature(feature)
    }

    override fun onEpisodeClicked(episode: Episode) = PlayerSession.playFrom(listOf(episode), 0)

    override fun onSocialProfileClicked(socialProfile: SocialProfile) = open(socialProfile.url)

    override fun onStationClicked(station: Startup.Station, action: ItemAction) = PlayerSession.playFrom(listOf(station), 0)

    override fun onNewsItemClicked(item: NewsItem) {
        navigator?.navigateToPage(item.feature, item)
    }

    override fun onTrackClicked(track: TrackType) = showTrackActions(track)

    /**
     * A link opens its whole feature rather than the link itself, and so does a tapped feed below.
     */
    override fun onLinkClicked(link: Startup.Station.Link, feature: Startup.Station.Feature) = onFeatureAvailable(feature)

    override fun onSocialItemClicked(socialItem: SocialItem, feature: Startup.Station.Feature) {
        // A social item without a link does nothing.
        socialItem.link?.let { open(it) }
    }

    override fun onMetadataActions(metadata: HeroMetadata, actions: List<HeroOption>) = showOptions(metadata, actions)

    override fun onFeedClicked(channel: Startup.Station.Feed, feature: Startup.Station.Feature) = onFeatureAvailable(feature)

    override fun onYouTubeItemClicked(youTubeItem: YouTubeItem) {
        // In HomeActivity this overload handles only NewsItem and Feed, so a YouTubeItem falls to
        // its else branch and opens the YouTube feature page rather than the detail pager.
        navigator?.navigateToPage(youTubeItem.feature, youTubeItem)
    }

    /**
     * Features of other types, such as SETTINGS or ALARM, get no belt on the home page.
     */
    private companion object {
        /** The feature types a belt is built for. */
        val BELT_TYPES = setOf(TRACK, SCHEDULE, SOCIAL, RSS, WEB, ON_DEMAND, YOUTUBE, STATIONS, ADVERT_INTERNAL, CATCHUP, SOCIAL_BELT)
    }
}
