/*
 * Provides row bindings that fill a title and a subtitle TextView. ItemRowBinding takes its item
 * through setVariable and derives both texts with the two lambdas each subclass passes, so most
 * theme rows are a single line. The station and news rows instead read their ViewModelBinding view
 * model, add a row click, and for news an optional image.
 */
package bindings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.renvolia.templateapp.BR
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeItem
import com.renvolia.templateapp.viewmodel.adapter.news.NewsListItemVM
import com.renvolia.templateapp.viewmodel.adapter.stations.StationListItemVM

/** A list row showing its `item` variable as a title and a subtitle. */
open class ItemRowBinding<T>(
    component: DataBindingComponent?,
    root: View,
    private val title: (T) -> CharSequence?,
    private val subtitle: (T) -> CharSequence?,
    observedFields: Int = 0
) : PlainBinding(component, root, observedFields) {
    protected var item: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Only the item variable is accepted; other ids return false. The cast to T is unchecked,
        // so a value of the wrong type fails only when a lambda uses it.
        if (variableId != BR.item) return false
        item = value as T?
        invalidateAll()
        return true
    }

    override fun bind() {
        // A null item clears both texts. A layout without one of these views skips it.
        root.findViewById<TextView>(R.id.txtVwTitle)?.text = item?.let(title)
        root.findViewById<TextView>(R.id.txtVwSubTitle)?.text = item?.let(subtitle)
    }
}

class ScheduleEpisodeItemBindingImpl(c: DataBindingComponent?, v: View) :
    ItemRowBinding<Episode>(c, v, { it.episodeTitle }, { listOfNotNull(it.startTime, it.endTime).joinToString(" - ") })

class YtItemThemeOneBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<YouTubeItem>(c, v, { it.item.title }, { it.item.date })

class YtItemThemeTwoBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<YouTubeItem>(c, v, { it.item.title }, { it.item.date })

class YtItemThemeThreeBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<YouTubeItem>(c, v, { it.item.title }, { it.item.date })

class StationItemGridCellBindingImpl(c: DataBindingComponent?, v: View) : ViewModelBinding<StationListItemVM>(c, v) {
    override fun bind() {
        val station = viewModel?.stationItemVM?.station
        root.findViewById<TextView>(R.id.txtVwTitle)!!.text = station?.name
        root.findViewById<TextView>(R.id.txtVwSubTitle)!!.text = station?.description
        // Reads viewModel at tap time, so a tap goes to whatever view model is bound then.
        root.setOnClickListener { viewModel?.onClick() }
    }
}

/** A news row: the article's title and date, and its image where the layout has one and the theme shows images; a tap opens it. */
open class NewsRowBinding(c: DataBindingComponent?, v: View) : ViewModelBinding<NewsListItemVM>(c, v) {
    override fun bind() {
        val vm = viewModel
        root.findViewById<TextView>(R.id.txtVwTitle)!!.text = vm?.newsItemVM?.title
        root.findViewById<TextView>(R.id.txtVwSubTitle)!!.text = vm?.newsItemVM?.date
        root.findViewById<ImageView>(R.id.imgVwImage)?.apply {
            // The image shows only when showImage is true, and it is fetched only then. showImage
            // is not observed, so it is read only at bind time.
            visibility = if (vm?.showImage?.value == true) View.VISIBLE else View.GONE
            if (visibility == View.VISIBLE) loadImage(vm?.newsItemVM?.item?.imageUrl)
        }
        // Captures the view model of this bind, unlike the station cell, which reads viewModel at
        // tap time.
        root.setOnClickListener { vm?.onClick() }
    }
}

class NewsItemViewThemeOneBindingImpl(c: DataBindingComponent?, v: View) : NewsRowBinding(c, v)

class NewsItemViewThemeTwoBindingImpl(c: DataBindingComponent?, v: View) : NewsRowBinding(c, v)

class NewsItemViewThemeThreeBindingImpl(c: DataBindingComponent?, v: View) : NewsRowBinding(c, v)
