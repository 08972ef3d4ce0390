/*
 * Binds the on-demand, social, tracks, favourite-tracks and news pages, and the rows of their
 * lists. Page bindings read fields from the fragment held in `view` and hand them, with the
 * lifecycle owner and the fragment as callbacks, to list-view extension functions. Several cast
 * the layout root to a specific view, which must match the layout. Row bindings fill texts from
 * their list item view model, observe only the state that changes in place in fixed slots, and
 * wire their buttons. loadImage fetches images on a background thread and posts them back to the
 * view.
 */
package bindings

import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingComponent
import androidx.viewpager2.widget.ViewPager2
import app.ui.bindings.bindODItems
import app.ui.bindings.bindSocialItems
import app.ui.bindings.setNewsGalleryItems
import app.ui.bindings.setNewsItems
import app.ui.bindings.setOdChannels
import app.ui.bindings.setTracks
import app.ui.bindings.setupTrackList
import com.renvolia.templateapp.BR
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.fragment.news.NewsDetailFragment
import com.renvolia.templateapp.view.fragment.news.NewsDetailPagerFragment
import com.renvolia.templateapp.view.fragment.news.NewsGalleryItemFragment
import com.renvolia.templateapp.view.fragment.pages.FavouriteTracksFragment
import com.renvolia.templateapp.view.fragment.pages.OnDemandChannelFragment
import com.renvolia.templateapp.view.fragment.pages.OnDemandFragment
import com.renvolia.templateapp.view.fragment.pages.SocialFragment
import com.renvolia.templateapp.view.fragment.pages.TracksFragment
import com.renvolia.templateapp.view.view.EmptyStateFavouriteTrackItemsRecyclerView
import com.renvolia.templateapp.view.view.EmptyStateODItemRecyclerView
import com.renvolia.templateapp.view.view.EmptyStateSocialItemRecyclerView
import com.renvolia.templateapp.view.view.ODChannelsRecyclerView
import com.renvolia.templateapp.view.view.TrackItemsRecyclerView
import com.renvolia.templateapp.viewmodel.adapter.od.ODListItemVM
import com.renvolia.templateapp.viewmodel.adapter.social.SocialListItemVM
import com.renvolia.templateapp.viewmodel.adapter.tracks.TrackItemVM
import dates.formatDate
import dates.toDate
import java.net.URL
import player.PlaybackEvent.PlaybackState
import kotlin.concurrent.thread
import navigation.Navigator

class FragmentOnDemandChannelsBindingImpl(c: DataBindingComponent?, v: View) : PageBinding<OnDemandFragment>(c, v) {
    override fun bind() {
        // Reads the fragment at tap time, so the search opens with whatever feature the fragment
        // holds then.
        root.findViewById<View>(R.id.btnSearch)!!.setOnClickListener { view?.navigator?.navigate(Navigator.Destination.SEARCH, view?.feature) }
        root.findViewById<ODChannelsRecyclerView>(R.id.list)!!.setOdChannels(view?.feature, view?.feature?.feeds, lifecycleOwner, view, true)
    }
}

/**
 * The layout root itself must be this recycler view, or the cast throws.
 */
class FragmentOnDemandBindingImpl(c: DataBindingComponent?, v: View) : PageBinding<OnDemandChannelFragment>(c, v) {
    override fun bind() {
        (root as EmptyStateODItemRecyclerView).bindODItems(view?.feature, view?.channel, view?.episodes, null, lifecycleOwner, view, true)
    }
}

class FragmentSocialBindingImpl(c: DataBindingComponent?, v: View) : PageBinding<SocialFragment>(c, v) {
    override fun bind() {
        (root as EmptyStateSocialItemRecyclerView).bindSocialItems(view?.feature, view?.posts, null, lifecycleOwner, view, true)
    }
}

class FragmentTracksBindingImpl(c: DataBindingComponent?, v: View) : PageBinding<TracksFragment>(c, v) {
    override fun bind() {
        (root as TrackItemsRecyclerView).setupTrackList(view?.feature, view?.tracksFeed, lifecycleOwner, view, true)
    }
}

class FragmentFavouriteTracksBindingImpl(c: DataBindingComponent?, v: View) : PageBinding<FavouriteTracksFragment>(c, v) {
    override fun bind() {
        (root as EmptyStateFavouriteTrackItemsRecyclerView).setTracks(view?.feature, view?.tracks, lifecycleOwner, view, true)
    }
}

class FragmentNewsDetailPagerBindingImpl(c: DataBindingComponent?, v: View) : PageBinding<NewsDetailPagerFragment>(c, v) {
    override fun bind() {
        (root as ViewPager2).setNewsItems(view?.feature, view?.feed, view?.items, view?.startIdx, view, view)
    }
}

class FragmentNewsDetailBindingImpl(c: DataBindingComponent?, v: View) : PageBinding<NewsDetailFragment>(c, v) {
    override fun bind() {
        val article = view?.item?.item
        root.findViewById<TextView>(R.id.txtVwTitle)!!.text = article?.title
        // Parses the raw date and formats it as short weekday, day, short month and four-digit
        // year. Any null step leaves the text empty.
        root.findViewById<TextView>(R.id.txtVwSubTitle)!!.text = article?.date?.toDate()?.formatDate("EEE, d MMM yyyy")
        // Renders the description's HTML into styled text and trims surrounding whitespace, such
        // as trailing line breaks left by block tags.
        root.findViewById<TextView>(R.id.txtVwDescription)!!.text = article?.description?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).trim() }
        root.findViewById<ViewPager2>(R.id.gallery)!!.apply {
            // The gallery is hidden for a null or empty list, but the pager gets the items either
            // way.
            visibility = if (view?.galleryItems.isNullOrEmpty()) View.GONE else View.VISIBLE
            setNewsGalleryItems(view?.item?.feature, view?.item?.feed, view?.item?.id, view?.galleryItems, null, view, view)
        }
    }
}

class FragmentNewsGalleryItemBindingImpl(c: DataBindingComponent?, v: View) : PageBinding<NewsGalleryItemFragment>(c, v) {
    /**
     * The layout root must be an ImageView.
     */
    override fun bind() = (root as ImageView).loadImage(view?.imageUrl)
}

/** Shows the image at the URL, fetched in the background. */
fun ImageView.loadImage(url: String?) {
    // A null URL leaves the current image in place, and no thread is started.
    url ?: return
    // Starts a new thread for each call. The bitmap is applied through post, so setImageBitmap
    // runs on the view's UI thread.
    thread {
        // runCatching turns a bad URL, a network error or a decode failure into null. A stream
        // that decodes to no bitmap also yields null, and in each of these cases the image is left
        // unchanged.
        runCatching { URL(url).openStream().use(BitmapFactory::decodeStream) }.getOrNull()?.let { post { setImageBitmap(it) } }
    }
}

/** An episode row: its title and date, and its play, download (showing whether it is downloaded) and more buttons. */
open class ODItemRowBinding(c: DataBindingComponent?, v: View) : ViewModelBinding<ODListItemVM>(c, v, 1) {
    override fun bind() {
        val item = viewModel?.odItemVM
        // Slot 0 tracks the downloaded state, so a finished download rebinds the row; it is the
        // single slot the count 1 allows.
        updateLiveDataRegistration(0, item?.playerVM?.downloadedState)
        val downloaded = item?.playerVM?.downloadedState?.value == true
        root.findViewById<TextView>(R.id.txtVwTitle)!!.text = item?.title
        root.findViewById<TextView>(R.id.txtVwSubTitle)!!.text = item?.date
        root.findViewById<View>(R.id.btnPlay)!!.setOnClickListener { item?.onPlayClicked() }
        root.findViewById<TextView>(R.id.btnDownload)!!.apply {
            // Once downloaded, the button shows the downloaded text and is disabled, so its click
            // listener no longer fires.
            setText(if (downloaded) R.string.downloaded else R.string.download)
            isEnabled = !downloaded
            setOnClickListener { item?.onDownloadClicked() }
        }
        // More reads the list item view model at tap time, while play and download use the
        // odItemVM captured at bind.
        root.findViewById<View>(R.id.btnMore)!!.setOnClickListener { viewModel?.onMoreClicked() }
    }
}

class OnDemandItemThemeOneBindingImpl(c: DataBindingComponent?, v: View) : ODItemRowBinding(c, v)

class OnDemandItemThemeTwoBindingImpl(c: DataBindingComponent?, v: View) : ODItemRowBinding(c, v)

class OnDemandItemThemeThreeBindingImpl(c: DataBindingComponent?, v: View) : ODItemRowBinding(c, v)

/**
 * Channel rows show only the feed title; the null subtitle clears that text.
 */
class OdChannelItemThemeOneBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<Startup.Station.Feed>(c, v, { it.title }, { null })

class OdChannelItemThemeTwoBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<Startup.Station.Feed>(c, v, { it.title }, { null })

class OdChannelItemThemeThreeBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<Startup.Station.Feed>(c, v, { it.title }, { null })

/** A social post's row: its text and author; a tap opens it, share (where the layout has it) shares it. */
open class SocialRowBinding(c: DataBindingComponent?, v: View) : ViewModelBinding<SocialListItemVM>(c, v) {
    override fun bind() {
        val vm = viewModel
        root.findViewById<TextView>(R.id.txtVwTitle)!!.text = vm?.socialItemVM?.text
        root.findViewById<TextView>(R.id.txtVwSubTitle)!!.text = vm?.fromName
        root.setOnClickListener { vm?.onClick() }
        // Layouts without btnShare skip it.
        root.findViewById<View>(R.id.btnShare)?.setOnClickListener { vm?.onShareClick() }
    }
}

class SocialItemRowBindingImpl(c: DataBindingComponent?, v: View) : SocialRowBinding(c, v)

/**
 * A track's row: its title and artist over the station's overlay while it is on air, and, where the layout has them,
 * its preview (play / stop), like (marked while liked) and more buttons; a row without more asks for its actions with a tap.
 */
open class TrackRowBinding(c: DataBindingComponent?, v: View) : ViewModelBinding<TrackItemVM>(c, v, 3) {
    override fun bind() {
        val vm = viewModel
        val preview = vm?.playableItemVM
        // Three slots hold the playback state, previewVisible and isPlaying(); a change in any of
        // them rebinds the whole row.
        updateLiveDataRegistration(0, preview?.playbackState)
        updateLiveDataRegistration(1, vm?.previewVisible)
        updateLiveDataRegistration(2, vm?.isPlaying())
        // Uses the overlay colour only when isPlaying() holds true. Otherwise, or with no colour,
        // the background is transparent.
        root.setBackgroundColor(vm?.overlayColor?.takeIf { vm.isPlaying().value == true } ?: Color.TRANSPARENT)
        root.findViewById<TextView>(R.id.txtVwTitle)!!.text = vm?.track?.title
        root.findViewById<TextView>(R.id.txtVwSubTitle)!!.text = vm?.track?.artist
        root.findViewById<TextView>(R.id.btnPreview)?.apply {
            // PLAYING and BUFFERING both show the stop label; any other state, or null, shows
            // preview.
            val playing = preview?.playbackState?.value.let { it == PlaybackState.PLAYING || it == PlaybackState.BUFFERING }
            setText(if (playing) R.string.playbar_stop else R.string.preview)
            // Visible only when the preview item has a current service with a non-null id.
            visibility = if (preview?.currentService?.id != null) View.VISIBLE else View.GONE
            setOnClickListener { vm?.onPlayClick() }
        }
        root.findViewById<View>(R.id.btnLike)?.apply {
            // Marked from previewVisible, and a tap calls onInfoClick.
            isActivated = vm?.previewVisible?.value == true
            setOnClickListener { vm?.onInfoClick() }
        }
        (root.findViewById(R.id.btnMore) ?: root).setOnClickListener { vm?.onMoreClick() }
    }
}

class TrackItemViewThemeOneBindingImpl(c: DataBindingComponent?, v: View) : TrackRowBinding(c, v)

class TrackItemViewThemeTwoBindingImpl(c: DataBindingComponent?, v: View) : TrackRowBinding(c, v)

class TrackItemViewThemeThreeBindingImpl(c: DataBindingComponent?, v: View) : TrackRowBinding(c, v)
