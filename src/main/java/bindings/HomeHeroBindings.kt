/*
 * Binds the home page and its hero carousel. The page binding forwards its HomeHeroVM into the
 * nested hero layout, which hands the slides to the ViewPager2 and shows the description. Each
 * slide type extends HeroSlideBinding, which takes the slide, a link callback and a typed view
 * model through setVariable, sets the title, then calls the subclass's bind(vm). Subclasses
 * compose the protected helpers. Every LiveData read through text or live takes the next observer
 * slot, counted from 0 on each pass, so a change to any of them reruns the whole slide bind.
 */
package bindings

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.viewpager2.widget.ViewPager2
import app.data.LiveDataSource
import app.playback.PlaybackController
import app.ui.bindings.applyPlaybackState
import app.ui.bindings.applyProgress
import app.ui.bindings.bindHeroSlides
import app.ui.bindings.bindLiveIndicatorRunning
import com.renvolia.templateapp.BR
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.LiveIndicator
import com.renvolia.templateapp.view.view.TrackPreviewView
import com.renvolia.templateapp.viewmodel.adapter.home.hero.default2.Default2VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.home2Video.HomeTwoVideoVM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.home2nowplaying.HomeTwoNowPlayingVM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.latestpodcast1.LatestPodcast1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying1.NowPlaying1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying2.NowPlaying2VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying3.NowPlaying3VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.podcasts1.Podcasts1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.schedule1.Schedule1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.tracks1.Tracks1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.video1.Video1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.weblink1.WebLink1VM
import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM
import com.renvolia.templateapp.viewmodel.view.HomeHeroVM
import links.LinkCallback
import player.PlayerViewModel

/** The home page: its hero (`hero`, home_hero_layout) bound to the page's HomeHeroVM. */
class FragmentHomeBindingImpl(c: DataBindingComponent?, v: View) : ViewModelBinding<HomeHeroVM>(c, v) {
    /**
     * Binds the included hero layout once, at construction. The !! calls throw if there is no view
     * with id hero or if binding it returns null.
     */
    private val hero: ViewDataBinding = DataBindingUtil.bind(v.findViewById(R.id.hero)!!)!!

    /**
     * Pushes the lifecycle owner and view model into the nested binding and runs it at once, so
     * the hero fills in the same pass instead of waiting for its own scheduled rebind.
     */
    override fun bind() {
        hero.lifecycleOwner = lifecycleOwner
        hero.setVariable(BR.viewModel, viewModel)
        hero.executePendingBindings()
    }
}

/** The hero carousel of HomeHeroVM's slides, bound once a view model, and its description text. */
class HomeHeroLayoutBindingImpl(c: DataBindingComponent?, v: View) : ViewModelBinding<HomeHeroVM>(c, v, 2) {
    /**
     * Holds the view model whose slides the pager was last given. The !== check compares identity,
     * so the pager is rebound only when a different HomeHeroVM instance arrives, not on each
     * rebind caused by the description data.
     */
    private var slidesBound: HomeHeroVM? = null

    @Suppress("UNCHECKED_CAST")
    override fun bind() {
        // With no view model nothing is registered or updated, so the description keeps what it
        // showed before.
        val vm = viewModel ?: return
        if (slidesBound !== vm) {
            slidesBound = vm
            root.findViewById<ViewPager2>(R.id.heroSlides)!!.bindHeroSlides(
                vm.heroSlides as LiveDataSource<List<Startup.Station.Feature.HeroSlide>>?, vm.callbacks, lifecycleOwner)
        }
        updateLiveDataRegistration(0, vm.descriptionLiveData)
        updateLiveDataRegistration(1, vm.descriptionVisibleLiveData)
        root.findViewById<TextView>(R.id.heroDescription)!!.apply {
            text = vm.descriptionLiveData.value
            // The description is hidden unless the visibility value is exactly true; null hides
            // it.
            visibility = if (vm.descriptionVisibleLiveData.value == true) View.VISIBLE else View.GONE
        }
    }
}

/**
 * A hero slide: its title from `item`, the texts and buttons of its `viewModel`; `view` opens links.
 */
abstract class HeroSlideBinding<VM>(c: DataBindingComponent?, v: View) : PlainBinding(c, v, 24) {
    protected var slide: Startup.Station.Feature.HeroSlide? = null
    protected var links: LinkCallback? = null
    private var viewModel: VM? = null
    /**
     * The next free observer slot. It resets to 0 at the start of each bind and advances on every
     * text(id, LiveData) and live call, so the same call order gives the same data the same slot
     * on every pass. Indexes must stay below the 24 passed to PlainBinding.
     */
    private var fields = 0

    @Suppress("UNCHECKED_CAST")
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Unknown ids return false. The slide and callback casts throw on a value of the wrong
        // type, but the VM cast is unchecked, so a wrong view model fails only where a subclass
        // uses it.
        when (variableId) {
            BR.item -> slide = value as Startup.Station.Feature.HeroSlide?
            BR.view -> links = value as LinkCallback?
            BR.viewModel -> viewModel = value as VM?
            else -> return false
        }
        // Any accepted variable marks the binding dirty, so the next bind redraws the title and
        // the view model's parts together.
        invalidateAll()
        return true
    }

    override fun bind() {
        fields = 0
        text(R.id.heroTitle, slide?.title)
        // With no view model only the title is updated, and no slots are registered.
        viewModel?.let { bind(it) }
    }

    /**
     * Does nothing by default. Slides that keep it, such as Default1 and Image1, show only the
     * title.
     */
    protected open fun bind(vm: VM) {}

    protected fun text(id: Int, value: CharSequence?) {
        // The ?. skips a layout without this id. The helpers below use !!, so they throw when
        // their view is missing.
        root.findViewById<TextView>(id)?.text = value
    }

    protected fun text(id: Int, data: LiveData<out CharSequence?>) {
        // Registers the data before reading it, so a later change reruns bind and this text is set
        // again from the new value.
        updateLiveDataRegistration(fields++, data)
        text(id, data.value)
    }

    /** The data's value, rebinding the slide when it changes. */
    protected fun <T> live(data: LiveData<T>): T? {
        // Takes a slot even when the value is null. Skipping a call on some passes would shift
        // every later slot onto different data.
        updateLiveDataRegistration(fields++, data)
        return data.value
    }

    protected fun visible(id: Int, shown: Boolean?) {
        // Only true shows the view; false and null both set it to GONE.
        root.findViewById<View>(id)!!.visibility = if (shown == true) View.VISIBLE else View.GONE
    }

    /** The image at the URL, else at the fallback, over a plain placeholder. */
    protected fun image(id: Int, url: String?, fallback: String? = null) {
        // Sets the placeholder first, so it stays when both URLs are null or empty, and until the
        // background load posts its bitmap. For example, an empty url with a fallback loads the
        // fallback, and a non-empty url ignores the fallback.
        icon(id, null)
        root.findViewById<ImageView>(id)!!.loadImage(url.takeUnless { it.isNullOrEmpty() } ?: fallback.takeUnless { it.isNullOrEmpty() })
    }

    /** The bundled drawable, or a plain placeholder when the app has none. */
    protected fun icon(id: Int, drawable: Int?) {
        // Null, zero or negative ids fall back to hero_placeholder; a themeId of 0, for instance,
        // shows the placeholder.
        root.findViewById<ImageView>(id)!!.setImageResource(drawable?.takeIf { it > 0 } ?: R.drawable.hero_placeholder)
    }

    protected fun progress(id: Int, value: Int?) {
        // A null value reads as 0.
        root.findViewById<ProgressBar>(id)!!.progress = value ?: 0
    }

    protected fun indicator(id: Int, running: Boolean?) {
        visible(id, running)
        root.findViewById<LiveIndicator>(id)!!.bindLiveIndicatorRunning(running)
    }

    protected fun favourite(shown: Boolean?, liked: Boolean?, toggle: () -> Unit) {
        visible(R.id.heroFavourite, shown)
        // The button is marked only when liked is exactly true; null leaves it unmarked.
        root.findViewById<View>(R.id.heroFavourite)!!.isActivated = liked == true
        click(R.id.heroFavourite, toggle)
    }

    /** The play control of the slide's player view model, playing or pausing what it holds. */
    protected fun play(player: PlayerViewModel?) {
        visible(R.id.heroPlay, player != null)
        // Without a player the control is hidden, and the method returns before any live call, so
        // no slots are taken.
        player ?: return
        root.findViewById<TrackPreviewView>(R.id.heroPlay)!!.apply {
            // Both states go through live, taking two slots, so playback or progress changes
            // rebind the slide.
            applyPlaybackState(live(player.playbackState))
            applyProgress(live(player.progressState) ?: 0)
        }
        click(R.id.heroPlay) { player.togglePlayback() }
    }

    protected fun click(id: Int, action: () -> Unit) {
        // Replaces any listener from an earlier bind, so the action captures the current view
        // model.
        root.findViewById<View>(id)!!.setOnClickListener { action() }
    }

    protected fun options(vm: HomeHeroOptionsVM) {
        // Gets the binding of the heroOptions view, creating it if none exists. It then runs that
        // binding at once with this slide's lifecycle owner and the given options view model.
        DataBindingUtil.bind<ViewDataBinding>(root.findViewById(R.id.heroOptions)!!)!!.apply {
            lifecycleOwner = this@HeroSlideBinding.lifecycleOwner
            setVariable(BR.viewModel, vm)
            executePendingBindings()
        }
    }
}

/**
 * With Any as the type, bind(vm) stays the no-op default.
 */
class HomeHeroDefault1BindingImpl(c: DataBindingComponent?, v: View) : HeroSlideBinding<Any>(c, v)

class HomeHeroImage1BindingImpl(c: DataBindingComponent?, v: View) : HeroSlideBinding<Any>(c, v)

class HomeHeroDefault2BindingImpl(c: DataBindingComponent?, v: View) : HeroSlideBinding<Default2VM>(c, v) {
    override fun bind(vm: Default2VM) {
        icon(R.id.heroIcon, vm.themeId)
        options(vm.homeOptionsVm)
    }
}

class HomeHeroLatestPodcast1BindingImpl(c: DataBindingComponent?, v: View) : HeroSlideBinding<LatestPodcast1VM>(c, v) {
    override fun bind(vm: LatestPodcast1VM) {
        text(R.id.heroText, vm.itemVM.title)
        text(R.id.heroSubtitle, vm.dateText)
        click(R.id.heroMoreInfo) { vm.showMoreInfo() }
    }
}

class HomeHeroNowPlaying1BindingImpl(c: DataBindingComponent?, v: View) : HeroSlideBinding<NowPlaying1VM>(c, v) {
    override fun bind(vm: NowPlaying1VM) {
        text(R.id.heroStatus, vm.statusLabel)
        text(R.id.heroText, vm.titleText)
        text(R.id.heroSubtitle, vm.artistText)
        visible(R.id.heroText, live(vm.hasTitle))
        visible(R.id.heroSubtitle, live(vm.hasArtist))
        root.findViewById<ImageView>(R.id.heroBadge)!!.setImageLevel(live(vm.badgeIndex) ?: 0)
        icon(R.id.heroIcon, live(vm.progressIcon))
        visible(R.id.heroPlay, live(vm.showsControls))
        // Progress is shown only while isPlayable is true; otherwise it is 0.
        val playable = live(vm.isPlayable) == true
        root.findViewById<TrackPreviewView>(R.id.heroPlay)!!.apply {
            // The playback state is passed only when the player has a current service, else null.
            // It is read directly, not through live, so it takes no slot and refreshes only when
            // an observed value rebinds.
            applyPlaybackState(vm.player.playbackState.takeIf { vm.player.currentService != null })
            applyProgress(live(vm.playerProgress)?.takeIf { playable } ?: 0)
        }
        click(R.id.heroPlay) {
            // A tap stops a playing player. Otherwise it plays the current service, or the
            // controller's current station when there is none. If both are null, nothing happens.
            vm.player.run { if (isPlaying) stop() else (currentService ?: PlaybackController.getCurrentStation())?.play() }
        }
        visible(R.id.heroShowProgress, live(vm.isNotLoading))
        progress(R.id.heroShowProgress, live(vm.showProgress))
        click(R.id.heroMore) { vm.showMore() }
        click(R.id.heroMoreInfo) { vm.showMoreInfo() }
    }
}

class HomeHeroNowPlaying2BindingImpl(c: DataBindingComponent?, v: View) : HeroSlideBinding<NowPlaying2VM>(c, v) {
    override fun bind(vm: NowPlaying2VM) {
        text(R.id.heroText, vm.title)
        text(R.id.heroSubtitle, vm.subtitleText)
        options(vm.optionsVM)
    }
}

class HomeHeroNowPlaying3BindingImpl(c: DataBindingComponent?, v: View) : HeroSlideBinding<NowPlaying3VM>(c, v) {
    /**
     * This slide uses the most slots. Its 5 texts and 16 live reads take slots 0–20, and play adds
     * 2 more when a player is present, reaching slot 22 of the 24 available.
     */
    override fun bind(vm: NowPlaying3VM) {
        text(R.id.heroStatus, vm.getStationAreaLiveData())
        text(R.id.heroText, vm.getTitleLiveData())
        text(R.id.heroSubtitle, vm.getSubtitleLiveData())
        text(R.id.heroShowTitle, vm.getShowTitleLiveData())
        text(R.id.heroTime, vm.getScheduleTimeLiveData())
        visible(R.id.heroBackground, live(vm.getBackgroundLiveData()))
        image(R.id.heroBackground, live(vm.getBackgroundUrlLiveData()), live(vm.getBackgroundFallbackLiveData()))
        visible(R.id.heroImage, live(vm.getHasImageLiveData()))
        image(R.id.heroImage, live(vm.getImageLiveData()), live(vm.getFallbackImageLiveData()))
        visible(R.id.heroWidescreen, live(vm.getHeroLiveData()))
        image(R.id.heroWidescreen, live(vm.getWidescreenImageLiveData()), live(vm.getSlideUrlFallbackLiveData()))
        icon(R.id.heroIcon, live(vm.getIconLiveData()))
        indicator(R.id.heroLive, live(vm.getLiveStateLiveData()))
        progress(R.id.heroProgress, live(vm.getProgressLiveData()))
        progress(R.id.heroShowProgress, live(vm.getProgressLabelLiveData()))
        favourite(live(vm.getShowFavouriteLiveData()), live(vm.getFavouriteLiveData())) { vm.toggleFavourite() }
        play(live(vm.getPlayerLiveData()))
        click(R.id.heroMore) { vm.onMoreClick() }
    }
}

class HomeHeroPodcasts1BindingImpl(c: DataBindingComponent?, v: View) : HeroSlideBinding<Podcasts1VM>(c, v) {
    override fun bind(vm: Podcasts1VM) {
        text(R.id.heroText, vm.title)
        visible(R.id.heroProgress, live(vm.visible))
        progress(R.id.heroProgress, live(vm.progress2))
        click(R.id.heroMore) { vm.openMore() }
        click(R.id.heroMoreInfo) { vm.openMoreInfo() }
    }
}

class HomeHeroSchedule1BindingImpl(c: DataBindingComponent?, v: View) : HeroSlideBinding<Schedule1VM>(c, v) {
    override fun bind(vm: Schedule1VM) {
        text(R.id.heroStatus, vm.onAir)
        text(R.id.heroText, vm.title)
        text(R.id.heroSubtitle, vm.time)
        click(R.id.heroMore) { vm.openMore() }
        click(R.id.heroMoreInfo) { vm.openMoreInfo() }
    }
}

class HomeHeroTracks1BindingImpl(c: DataBindingComponent?, v: View) : HeroSlideBinding<Tracks1VM>(c, v) {
    override fun bind(vm: Tracks1VM) {
        text(R.id.heroText, vm.title)
        text(R.id.heroSubtitle, vm.artist)
        favourite(live(vm.favouritesShown), live(vm.favourite)) { vm.toggleFavourite() }
        click(R.id.heroMore) { vm.openMore() }
    }
}

class HomeHeroVideo1BindingImpl(c: DataBindingComponent?, v: View) : HeroSlideBinding<Video1VM>(c, v) {
    /**
     * Only the title is clickable, and a tap starts the video.
     */
    override fun bind(vm: Video1VM) = click(R.id.heroTitle) { vm.playVideo() }
}

class HomeHeroWeblink1BindingImpl(c: DataBindingComponent?, v: View) : HeroSlideBinding<WebLink1VM>(c, v) {
    override fun bind(vm: WebLink1VM) {
        icon(R.id.heroIcon, vm.linkId)
        // Opens the link only when the view variable supplied a LinkCallback; otherwise the tap
        // does nothing.
        click(R.id.heroTitle) { links?.let { vm.openLink(it) } }
        click(R.id.heroMoreInfo) { vm.onMoreInfoClicked() }
    }
}

class HomeTwoHeroNowPlayingBindingImpl(c: DataBindingComponent?, v: View) : HeroSlideBinding<HomeTwoNowPlayingVM>(c, v) {
    override fun bind(vm: HomeTwoNowPlayingVM) {
        text(R.id.heroText, vm.titleLive)
        visible(R.id.heroText, live(vm.showTitleLive))
        text(R.id.heroArea, vm.areaName)
        // artLive is used when imageLive is null or empty.
        image(R.id.heroImage, live(vm.imageLive), live(vm.artLive))
        icon(R.id.heroIcon, live(vm.iconLive))
        visible(R.id.heroBadge, live(vm.playingLive))
        favourite(live(vm.favouriteLive), live(vm.trackFavouriteLive)) { vm.toggleFavourite() }
        play(live(vm.playerLive))
        click(R.id.heroMore) { vm.onMoreClicked() }
        click(R.id.heroMoreInfo) { vm.onMoreInfoClicked() }
    }
}

class HomeTwoHeroVideoBindingImpl(c: DataBindingComponent?, v: View) : HeroSlideBinding<HomeTwoVideoVM>(c, v) {
    override fun bind(vm: HomeTwoVideoVM) {
        text(R.id.heroText, vm.titleLive)
        text(R.id.heroSubtitle, vm.subtitleLive)
        // There is no fallback, so a null or empty image keeps the placeholder.
        image(R.id.heroImage, live(vm.imageLive))
        indicator(R.id.heroLive, live(vm.isLiveLive))
        click(R.id.heroTitle) { vm.openSlide() }
    }
}
