/*
 * Backs one content belt for a single station feature. bind stores the layout and feature and
 * derives two visibility flags from the feature type, and dispatchFeature later hands the stored
 * feature to the listener. As a FeedCallback it receives clicks and metadata actions from the
 * belt's content and forwards each one to ContentBeltListener with the same arguments. Disposers
 * handed to addDisposable are gathered in one composite and disposed together in onCleared.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.contentbelt

import androidx.lifecycle.MutableLiveData
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.core.youtube.YouTubeItem
import app.ui.bindings.FeedCallback
import theme.PrimaryColor
import disposables.CompositeDisposable
import disposal.Disposer
import app.ui.bindings.ItemAction
import qo.SocialProfile
import hero.HeroMetadata as Metadata
import menu.HeroOption as MetadataAction
import lj.BaseViewModel

class ContentBeltVM constructor(
    val style: Styles.Style,
    val strings: Languages.Language.Strings,
    val primaryColor: PrimaryColor
) : BaseViewModel<ContentBeltVM.ContentBeltListener>(),
    FeedCallback {

    /**
     * Collects every disposer passed to addDisposable so onCleared can dispose of them all at
     * once.
     */
    private val disposer = CompositeDisposable()

    /**
     * Set only by bind and null until then, in which case dispatchFeature does nothing.
     */
    var feature: Startup.Station.Feature? = null
        private set
    var layout: Startup.LayoutType? = null
        private set

    /**
     * True for every feature type except WEB.
     */
    val notWebFeature: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * True unless the feature is a social belt or an internal advert; for example, a WEB feature
     * makes notWebFeature false but this flag true.
     */
    val notSocialOrAdvert: MutableLiveData<Boolean> = MutableLiveData()

    // bind station feature
    fun bind(layout: Startup.LayoutType, feature: Startup.Station.Feature) {
        this.feature = feature
        this.layout = layout
        this.notWebFeature.value = feature.type != Startup.FeatureType.WEB
        this.notSocialOrAdvert.value = feature.type != Startup.FeatureType.SOCIAL_BELT &&
                feature.type != Startup.FeatureType.ADVERT_INTERNAL
    }

    // dispatch the bound feature to the onFeatureAvailable listener
    fun dispatchFeature() {
        // Kept apart from bind, so the listener learns of the feature only when this is called,
        // and never while feature is null.
        feature?.let { _feature ->
            listener?.onFeatureAvailable(_feature)
        }
    }

    /**
     * Each FeedCallback method below passes its arguments on unchanged; while no listener is set,
     * the event is dropped.
     */
    override fun onMetadataActions(metadata: Metadata, actions: List<MetadataAction>) {
        listener?.onMetadataActions(metadata, actions)
    }

    /**
     * The parameter shadows the field of the same name, so this. is needed to add to the composite
     * rather than to the disposer passed in.
     */
    override fun addDisposable(disposer: Disposer) {
        // Every disposer created is held and disposed in onCleared.
        this.disposer.addDisposable(disposer)
    }

    override fun onFeedClicked(channel: Startup.Station.Feed, feature: Startup.Station.Feature) {
        listener?.onFeedClicked(channel, feature)
    }

    override fun onSocialItemClicked(socialItem: SocialItem, feature: Startup.Station.Feature) {
        listener?.onSocialItemClicked(socialItem, feature)
    }

    /**
     * The ItemAction is passed through as given, leaving it to the listener to act on it.
     */
    override fun onStationClicked(station: Startup.Station, action: ItemAction) {
        listener?.onStationClicked(station, action)
    }

    override fun onEpisodeClicked(episode: Episode) {
        listener?.onEpisodeClicked(episode)
    }

    override fun onSocialProfileClicked(socialProfile: SocialProfile) {
        listener?.onSocialProfileClicked(socialProfile)
    }

    override fun onTrackClicked(track: TrackType) {
        listener?.onTrackClicked(track)
    }

    override fun onNewsItemClicked(item: NewsItem) {
        listener?.onNewsItemClicked(item)
    }

    override fun onLinkClicked(link: Startup.Station.Link, feature: Startup.Station.Feature) {
        listener?.onLinkClicked(link, feature)
    }

    override fun onYouTubeItemClicked(youTubeItem: YouTubeItem) {
        listener?.onYouTubeItemClicked(youTubeItem)
    }

    override fun onCleared() {
        super.onCleared()
        // Emptied when disposed, so a later clear finds nothing to dispose.
        disposer.dispose()
    }

    /**
     * Implemented by the belt's host; every method except onFeatureAvailable matches a
     * FeedCallback method this class overrides and forwards.
     */
    interface ContentBeltListener : BaseViewModel.Listener<ContentBeltVM> {
        fun onEpisodeClicked(episode: Episode)
        fun onSocialProfileClicked(socialProfile: SocialProfile)
        fun onFeatureAvailable(feature: Startup.Station.Feature)
        fun onStationClicked(station: Startup.Station, action: ItemAction)
        fun onNewsItemClicked(item: NewsItem)
        fun onTrackClicked(track: TrackType)
        fun onLinkClicked(link: Startup.Station.Link, feature: Startup.Station.Feature)
        fun onSocialItemClicked(socialItem: SocialItem, feature: Startup.Station.Feature)
        fun onMetadataActions(metadata: Metadata, actions: List<MetadataAction>)
        fun onFeedClicked(channel: Startup.Station.Feed, feature: Startup.Station.Feature)
        fun onYouTubeItemClicked(youTubeItem: YouTubeItem)
    }
}
