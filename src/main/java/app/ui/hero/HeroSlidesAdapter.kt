/*
 * Builds one page per hero slide: the slide's type picks both the layout and, through a factory,
 * the view model bound to it. Models live in a store keyed by position, so rebinding a page reuses
 * its model, and the store is emptied when the slides are replaced or on release. Actions from the
 * models funnel into one handler that maps them onto the listener, and open forwards links to it.
 * Theme strings, style and colours are read from PlaybackController when a model is made.
 */
package app.ui.hero

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseItemVM
import app.playback.PlaybackController
import app.ui.bindings.HeroSlideListener
import app.ui.bindings.ItemAction
import colors.parseColorInt
import com.renvolia.templateapp.BR
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.Startup.HeroType
import com.renvolia.templateapp.viewmodel.adapter.home.hero.default2.Default2VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.home2Video.HomeTwoVideoVM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.home2nowplaying.HomeTwoNowPlayingVM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.image1.Image1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.latestpodcast1.LatestPodcast1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying1.NowPlaying1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying2.NowPlaying2VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying3.NowPlaying3VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.podcasts1.Podcasts1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.schedule1.Schedule1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.tracks1.Tracks1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.video1.Video1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.weblink1.WebLink1VM
import downloads.DownloadRequest
import downloads.OnDemandDownloads
import hero.HeroMetadata
import links.LinkCallback
import session.PlayerSession
import theme.IconColor
import theme.PrimaryColor

/**
 * The hero's pages: each slide in its hero type's layout (`item`), bound to that type's view model
 * (`viewModel`), whose actions go to the listener; the layout's `view` opens links. A slide's view
 * model lasts until the slides change or the adapter is released.
 */
class HeroSlidesAdapter(
    private val lifecycleOwner: LifecycleOwner,
    slides: List<Startup.Station.Feature.HeroSlide>,
    private val listener: HeroSlideListener?
) : RecyclerView.Adapter<HeroSlidesAdapter.SlideHolder>(), LinkCallback {

    /**
     * Readable from outside but replaced only through setSlides, so the model store is cleared
     * alongside.
     */
    var items = slides
        private set
    /**
     * Models keyed by the position as a string; clearing the store clears each model in it.
     */
    private val viewModels = ViewModelStore()

    class SlideHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Clears the old models before swapping the list, so a position never picks up a model made
     * for a previous slide.
     */
    fun setSlides(slides: List<Startup.Station.Feature.HeroSlide>) {
        viewModels.clear()
        items = slides
        notifyDataSetChanged()
    }

    /**
     * Ends every slide's model; pages bound afterwards make fresh ones.
     */
    fun release() = viewModels.clear()

    override fun getItemCount() = items.size

    /**
     * A slide with no type is drawn as DEFAULT_THEME_1; the view type is the enum ordinal, turned
     * back into the type in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = (items[position].type ?: HeroType.DEFAULT_THEME_1).ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideHolder {
        // Every type a slide can carry must be in LAYOUTS, otherwise getValue throws
        // NoSuchElementException.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), LAYOUTS.getValue(HeroType.values()[viewType]), parent, false)
        // Gives the binding the owner so LiveData used in the layout updates while the owner is
        // active.
        binding.lifecycleOwner = lifecycleOwner
        return SlideHolder(binding)
    }

    override fun onBindViewHolder(holder: SlideHolder, position: Int) {
        val slide = items[position]
        holder.binding.setVariable(BR.item, slide)
        holder.binding.setVariable(BR.view, this)
        // May be null, e.g. for DEFAULT_THEME_1 or when no style is loaded; the layout then gets
        // no view model.
        holder.binding.setVariable(BR.viewModel, viewModelFor(position, slide))
        // Applies the three variables now, so a recycled page shows this slide at once.
        holder.binding.executePendingBindings()
    }

    /**
     * Bound into layouts as view; links go to the listener, and nothing happens when it is null.
     */
    override fun open(url: String, title: String?) {
        listener?.openLink(url, title)
    }

    /**
     * A null creator means no model. Otherwise the provider returns the model stored under the
     * position, calling the factory only when that key is empty, so the creator's settings apply
     * the first time only. Asking for ViewModel::class accepts any model type.
     */
    private fun viewModelFor(position: Int, slide: Startup.Station.Feature.HeroSlide): ViewModel? {
        val create = creatorFor(slide) ?: return null
        return ViewModelProvider(viewModels, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = create() as T
        })["$position", ViewModel::class.java]
    }

    /**
     * Reads strings, style and colours at call time; with no style nothing is made for any type,
     * and a missing primary colour becomes 0. Each branch returns a lambda, not a model, so
     * nothing is built unless the store lacks one.
     */
    private fun creatorFor(slide: Startup.Station.Feature.HeroSlide): (() -> ViewModel)? {
        val strings = LanguagesFeedRepo.getStrings()
        val style = PlaybackController.style ?: return null
        val primaryColor = PrimaryColor(PlaybackController.primaryColor?.parseColorInt() ?: 0)
        val iconColor = IconColor(PlaybackController.getHeroIconsColor())
        return when (slide.type) {
            // Each model's navigator or listener passes actions to onAction along with the model
            // itself, whose metadata backs the options; this@apply inside the objects names that
            // model.
            HeroType.DEFAULT_THEME_2 -> { { Default2VM().apply {
                navigator = object : Default2VM.Navigator { override fun onOption(type: ItemAction) = onAction(type, slide, this@apply) }
                attachSlide(slide) } } }
            // Image slides get no action handler, so their model reports nothing back.
            HeroType.IMAGE_THEME_1 -> { { Image1VM().apply { setSlide(slide) } } }
            // Downloads bypass onAction and go straight to the listener's startDownload; the inner
            // item model shares the player session and download manager.
            HeroType.LATEST_PODCAST_THEME_1 -> { { LatestPodcast1VM().apply {
                this.style = style; this.strings = strings; this.primaryColor = primaryColor; player = PlayerSession
                itemVM.player = PlayerSession; itemVM.downloadManager = OnDemandDownloads
                listener = object : LatestPodcast1VM.Listener {
                    override fun onAction(action: ItemAction) = onAction(action, slide, this@apply)
                    override fun onDownload(downloadRequest: DownloadRequest) { this@HeroSlidesAdapter.listener?.startDownload(downloadRequest) }
                }
                bindSlide(slide) } } }
            HeroType.NOW_PLAYING_THEME_1 -> { { NowPlaying1VM(strings, style, primaryColor, iconColor, PlayerSession).apply {
                navigator = object : NowPlaying1VM.Listener { override fun onAction(action: ItemAction) = onAction(action, slide, this@apply) }
                bindSlide(slide) } } }
            HeroType.NOW_PLAYING_THEME_2 -> { { NowPlaying2VM().apply {
                this.strings = strings; this.style = style; this.primaryColor = primaryColor; player = PlayerSession
                navigator = object : NowPlaying2VM.Listener { override fun onOptionSelected(item: ItemAction) = onAction(item, slide, this@apply) }
                bindSlide(slide) } } }
            HeroType.NOW_PLAYING_THEME_3 -> { { NowPlaying3VM().apply {
                this.strings = strings; this.style = style; this.primaryColor = primaryColor; heroIconColor = iconColor; player = PlayerSession
                navigator = object : NowPlaying3VM.ActionListener { override fun onItemAction(action: ItemAction) = onAction(action, slide, this@apply) }
                startObserving(slide) } } }
            HeroType.PODCASTS_THEME_1 -> { { Podcasts1VM().apply {
                this.strings = strings; this.style = style; this.primaryColor = primaryColor; player = PlayerSession
                navigator = object : Podcasts1VM.Podcasts1Navigator { override fun onItemAction(action: ItemAction) = onAction(action, slide, this@apply) }
                bind(slide) } } }
            HeroType.SCHEDULE_THEME_1 -> { { Schedule1VM().apply {
                this.strings = strings; this.style = style; this.primaryColor = primaryColor; heroIconColor = iconColor
                navigator = object : Schedule1VM.Schedule1Navigator { override fun onItemAction(action: ItemAction) = onAction(action, slide, this@apply) }
                bind(slide) } } }
            HeroType.TRACKS_THEME_1 -> { { Tracks1VM().apply {
                this.strings = strings; this.style = style; this.primaryColor = primaryColor; heroIconColor = iconColor
                navigator = object : Tracks1VM.Tracks1Navigator { override fun onItemAction(action: ItemAction) = onAction(action, slide, this@apply) }
                bind(slide) } } }
            // Video slides do not act through onAction; a selected slide plays through playVideo.
            HeroType.VIDEO_THEME_1 -> { { Video1VM().apply {
                this.strings = strings
                listener = object : Video1VM.Listener { override fun onSlideSelected(slide: Startup.Station.Feature.HeroSlide) = playVideo(slide) }
                setSlide(slide) } } }
            // Passes no model to onAction, so this slide's options are built from the slide alone.
            HeroType.WEBLINK_THEME_1 -> { { WebLink1VM().apply {
                listener = object : WebLink1VM.Listener { override fun onAction(action: ItemAction) = onAction(action, slide, null) }
                setSlide(slide) } } }
            HeroType.HOME_TWO_NOW_PLAYING -> { { HomeTwoNowPlayingVM(strings, style, primaryColor, iconColor).apply {
                navigator = object : HomeTwoNowPlayingVM.Navigator { override fun onOption(type: ItemAction) = onAction(type, slide, this@apply) }
                setSlide(slide) } } }
            HeroType.HOME_TWO_VIDEO -> { { HomeTwoVideoVM().apply {
                navigator = object : HomeTwoVideoVM.Navigator { override fun openSlide(slide: Startup.Station.Feature.HeroSlide) = playVideo(slide) }
                attachSlide(slide) } } }
            else -> null
        }
    }

    /**
     * Plays the slide's linkUrl as the stream, with its title as title and its url as logo, never
     * as a podcast.
     */
    private fun playVideo(slide: Startup.Station.Feature.HeroSlide) {
        listener?.playStream(slide.linkUrl, slide.title, slide.url, false)
    }

    /** The contact actions go to the listener as they are; MORE and MORE_INFO show the slide's options. */
    private fun onAction(action: ItemAction, slide: Startup.Station.Feature.HeroSlide, vm: BaseItemVM<*>?) {
        // With no listener, every action is dropped.
        val listener = listener ?: return
        when (action) {
            ItemAction.SHARE -> listener.requestContent()
            ItemAction.CALL_US -> listener.callStudio()
            ItemAction.TEXT_US -> listener.openSms()
            ItemAction.EMAIL_US -> listener.sendEmail()
            ItemAction.WHATS_APP -> listener.openWhatsApp()
            ItemAction.RECORD_MESSAGE -> listener.recordMessage()
            // Metadata comes from the model; only a null model, as from WEBLINK_THEME_1, falls
            // back to the slide, e.g. a slide with url u and no title gives HeroMetadata(u, null,
            // null, "", ""). A model that does not override getHeroMetadata yields null image
            // fields and empty texts.
            ItemAction.MORE, ItemAction.MORE_INFO ->
                listener.showOptions(vm?.getHeroMetadata() ?: HeroMetadata(slide.url, null, null, slide.title.orEmpty(), ""))
            else -> {}
        }
    }

    companion object {
        /**
         * The page layout for each hero type; getItemViewType falls back to DEFAULT_THEME_1, which
         * has its own entry.
         */
        private val LAYOUTS = mapOf(
            HeroType.DEFAULT_THEME_1 to R.layout.home_hero_default1,
            HeroType.DEFAULT_THEME_2 to R.layout.home_hero_default2,
            HeroType.IMAGE_THEME_1 to R.layout.home_hero_image1,
            HeroType.LATEST_PODCAST_THEME_1 to R.layout.home_hero_latest_podcast1,
            HeroType.NOW_PLAYING_THEME_1 to R.layout.home_hero_now_playing1,
            HeroType.NOW_PLAYING_THEME_2 to R.layout.home_hero_now_playing2,
            HeroType.NOW_PLAYING_THEME_3 to R.layout.home_hero_now_playing3,
            HeroType.PODCASTS_THEME_1 to R.layout.home_hero_podcasts1,
            HeroType.SCHEDULE_THEME_1 to R.layout.home_hero_schedule1,
            HeroType.TRACKS_THEME_1 to R.layout.home_hero_tracks1,
            HeroType.VIDEO_THEME_1 to R.layout.home_hero_video1,
            HeroType.WEBLINK_THEME_1 to R.layout.home_hero_weblink1,
            HeroType.HOME_TWO_NOW_PLAYING to R.layout.home_two_hero_now_playing,
            HeroType.HOME_TWO_VIDEO to R.layout.home_two_hero_video
        )
    }
}
