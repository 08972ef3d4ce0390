/*
 * Binds the home screen's content belts and each kind of row they hold, most in three theme
 * variants. A belt binding shows or hides its header and More label from view-model flags and
 * hands the feature and layout to setupContentBelt. Most row bindings are thin subclasses that
 * tell a shared row base which two texts of each item to show; others reuse the news, track and
 * social row bases.
 */
package bindings

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.ui.bindings.setupContentBelt
import com.renvolia.templateapp.R
import com.renvolia.templateapp.viewmodel.adapter.od.ODItemVM
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.getTime
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeItem
import com.renvolia.templateapp.view.view.ContentBeltItemRecyclerView
import com.renvolia.templateapp.viewmodel.adapter.home.contentbelt.ContentBeltVM
import content.ContentItem
import qo.SocialProfile

/** A home belt: its feature's title as a header that opens the feature, over the feature's items. */
open class HomeContentBeltBinding(c: DataBindingComponent?, v: View) : ViewModelBinding<ContentBeltVM>(c, v) {
    override fun bind() {
        val vm = viewModel
        root.findViewById<View>(R.id.lytBeltHeader)!!.apply {
            // The header shows only when notSocialOrAdvert is true; false, a null value or a
            // missing view model all hide it.
            visibility = if (vm?.notSocialOrAdvert?.value == true) View.VISIBLE else View.GONE
            setOnClickListener { vm?.dispatchFeature() }
        }
        root.findViewById<TextView>(R.id.txtVwTitle)!!.text = vm?.feature?.title
        // More shows only when notWebFeature is true, with the same null handling as the header.
        root.findViewById<View>(R.id.txtVwMore)!!.visibility = if (vm?.notWebFeature?.value == true) View.VISIBLE else View.GONE
        // The feature, layout and view model go in together and are all null when no view model is
        // bound.
        root.findViewById<ContentBeltItemRecyclerView>(R.id.recyclerContentBelt)!!.setupContentBelt(vm?.feature, vm?.layout, lifecycleOwner, vm)
    }
}

/**
 * The three theme classes add nothing, so any change to HomeContentBeltBinding affects every
 * theme.
 */
class HomeContentBeltThemeOneBindingImpl(c: DataBindingComponent?, v: View) : HomeContentBeltBinding(c, v)
class HomeContentBeltThemeTwoBindingImpl(c: DataBindingComponent?, v: View) : HomeContentBeltBinding(c, v)
class HomeContentBeltThemeThreeBindingImpl(c: DataBindingComponent?, v: View) : HomeContentBeltBinding(c, v)

class HomeContentBeltNewsItemViewThemeOneBindingImpl(c: DataBindingComponent?, v: View) : NewsRowBinding(c, v)
class HomeContentBeltNewsItemViewThemeTwoBindingImpl(c: DataBindingComponent?, v: View) : NewsRowBinding(c, v)
class HomeContentBeltNewsItemViewThemeThreeBindingImpl(c: DataBindingComponent?, v: View) : NewsRowBinding(c, v)

/** A belt's episode: its title and date as its [ODItemVM] gives them; a tap plays it. */
open class ODBeltRowBinding(c: DataBindingComponent?, v: View) : ViewModelBinding<ODItemVM>(c, v) {
    override fun bind() {
        root.findViewById<TextView>(R.id.txtVwTitle)!!.text = viewModel?.title
        root.findViewById<TextView>(R.id.txtVwSubTitle)!!.text = viewModel?.date
        // With no view model bound, a tap does nothing.
        root.setOnClickListener { viewModel?.onPlayClicked() }
    }
}

/**
 * All three theme rows share ODBeltRowBinding unchanged.
 */
class HomeContentBeltOdItemViewThemeOneBindingImpl(c: DataBindingComponent?, v: View) : ODBeltRowBinding(c, v)
class HomeContentBeltOdItemViewThemeTwoBindingImpl(c: DataBindingComponent?, v: View) : ODBeltRowBinding(c, v)
class HomeContentBeltOdItemViewThemeThreeBindingImpl(c: DataBindingComponent?, v: View) : ODBeltRowBinding(c, v)

/**
 * Channel rows show the feed title, and the lambda returns null for the second text.
 */
class HomeContentBeltOdChannelItemViewThemeOneBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<Startup.Station.Feed>(c, v, { it.title }, { null })
class HomeContentBeltOdChannelItemViewThemeTwoBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<Startup.Station.Feed>(c, v, { it.title }, { null })
class HomeContentBeltOdChannelItemViewThemeThreeBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<Startup.Station.Feed>(c, v, { it.title }, { null })

/**
 * YouTube rows read title and date from the wrapped item, not from the YouTubeItem itself.
 */
class HomeContentBeltYtItemViewThemeOneBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<YouTubeItem>(c, v, { it.item.title }, { it.item.date })
class HomeContentBeltYtItemViewThemeTwoBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<YouTubeItem>(c, v, { it.item.title }, { it.item.date })
class HomeContentBeltYtItemViewThemeThreeBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<YouTubeItem>(c, v, { it.item.title }, { it.item.date })

class HomeContentBeltTrackItemViewThemeOneBindingImpl(c: DataBindingComponent?, v: View) : TrackRowBinding(c, v)
class HomeContentBeltTrackItemViewThemeTwoBindingImpl(c: DataBindingComponent?, v: View) : TrackRowBinding(c, v)
class HomeContentBeltTrackItemViewThemeThreeBindingImpl(c: DataBindingComponent?, v: View) : TrackRowBinding(c, v)

/**
 * Schedule rows take their second text from getTime, while the catch-up rows below use the
 * programme date.
 */
class HomeContentBeltScheduleItemViewThemeOneBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<Episode>(c, v, { it.episodeTitle }, { it.getTime() })
class HomeContentBeltScheduleItemViewThemeTwoBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<Episode>(c, v, { it.episodeTitle }, { it.getTime() })
class HomeContentBeltScheduleItemViewThemeThreeBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<Episode>(c, v, { it.episodeTitle }, { it.getTime() })

class HomeContentBeltCatchupItemViewThemeOneBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<Episode>(c, v, { it.episodeTitle }, { it.programmeDate })
class HomeContentBeltCatchupItemViewThemeTwoBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<Episode>(c, v, { it.episodeTitle }, { it.programmeDate })
class HomeContentBeltCatchupItemViewThemeThreeBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<Episode>(c, v, { it.episodeTitle }, { it.programmeDate })

/**
 * Station rows pair the name with the description.
 */
class HomeContentBeltStationsItemViewThemeOneBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<Startup.Station>(c, v, { it.name }, { it.description })
class HomeContentBeltStationsItemViewThemeTwoBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<Startup.Station>(c, v, { it.name }, { it.description })
class HomeContentBeltStationsItemViewThemeThreeBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<Startup.Station>(c, v, { it.name }, { it.description })

/**
 * Social rows have a single binding, with no theme variants.
 */
class HomeContentBeltSocialItemViewBindingImpl(c: DataBindingComponent?, v: View) : SocialRowBinding(c, v)

/**
 * Social profile rows show the name only, returning null for the second text.
 */
class HomeContentBeltSocialProfilesBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<SocialProfile>(c, v, { it.name }, { null })

/**
 * Action sheet rows show a content item's title and text.
 */
class ActionSheetRowItemBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<ContentItem>(c, v, { it.title }, { it.text })
