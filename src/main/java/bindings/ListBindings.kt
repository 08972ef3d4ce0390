package bindings

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView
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
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.tracks.TrackType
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
import com.renvolia.templateapp.viewmodel.adapter.od.ODItemVM
import dates.formatDate
import dates.toDate
import java.net.URL
import kotlin.concurrent.thread

class FragmentOnDemandChannelsBindingImpl(c: DataBindingComponent?, v: View) : PageBinding<OnDemandFragment>(c, v) {
    override fun bind() {
        (root as ODChannelsRecyclerView).setOdChannels(view?.feature, view?.feature?.feeds, lifecycleOwner, view, true)
    }
}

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
        root.findViewById<TextView>(R.id.txtVwSubTitle)!!.text = article?.date?.toDate()?.formatDate("EEE, d MMM yyyy")
        root.findViewById<TextView>(R.id.txtVwDescription)!!.text = article?.description
        root.findViewById<ViewPager2>(R.id.gallery)!!.apply {
            visibility = if (view?.galleryItems.isNullOrEmpty()) View.GONE else View.VISIBLE
            setNewsGalleryItems(view?.item?.feature, view?.item?.feed, view?.item?.id, view?.galleryItems, null, view, view)
        }
    }
}

/** A gallery image, fetched in the background. */
class FragmentNewsGalleryItemBindingImpl(c: DataBindingComponent?, v: View) : PageBinding<NewsGalleryItemFragment>(c, v) {
    override fun bind() {
        val url = view?.imageUrl ?: return
        val image = root as ImageView
        thread {
            runCatching { URL(url).openStream().use(BitmapFactory::decodeStream) }.getOrNull()?.let { image.post { image.setImageBitmap(it) } }
        }
    }
}

/** An episode row: its title and date, and a play button. */
open class ODItemRowBinding(c: DataBindingComponent?, v: View) : ViewModelBinding<ODItemVM>(c, v) {
    override fun bind() {
        root.findViewById<TextView>(R.id.txtVwTitle)!!.text = viewModel?.title
        root.findViewById<TextView>(R.id.txtVwSubTitle)!!.text = viewModel?.date
        root.findViewById<View>(R.id.btnPlay)!!.setOnClickListener { viewModel?.onPlayClicked() }
    }
}

class OnDemandItemThemeOneBindingImpl(c: DataBindingComponent?, v: View) : ODItemRowBinding(c, v)

class OnDemandItemThemeTwoBindingImpl(c: DataBindingComponent?, v: View) : ODItemRowBinding(c, v)

class OnDemandItemThemeThreeBindingImpl(c: DataBindingComponent?, v: View) : ODItemRowBinding(c, v)

class OdChannelItemThemeOneBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<Startup.Station.Feed>(c, v, { it.title }, { null })

class OdChannelItemThemeTwoBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<Startup.Station.Feed>(c, v, { it.title }, { null })

class OdChannelItemThemeThreeBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<Startup.Station.Feed>(c, v, { it.title }, { null })

class SocialItemRowBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<SocialItem>(c, v, { it.text }, { it.fromName })

class TrackItemViewThemeOneBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<TrackType>(c, v, { it.title }, { it.artist })

class TrackItemViewThemeTwoBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<TrackType>(c, v, { it.title }, { it.artist })

class TrackItemViewThemeThreeBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<TrackType>(c, v, { it.title }, { it.artist })
