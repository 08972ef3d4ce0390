package bindings

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.renvolia.templateapp.BR
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeItem

/** A list row showing its `item` variable as a title and a subtitle. */
open class ItemRowBinding<T>(
    component: DataBindingComponent?,
    root: View,
    private val title: (T) -> CharSequence?,
    private val subtitle: (T) -> CharSequence?
) : PlainBinding(component, root) {
    private var item: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.item) return false
        item = value as T?
        invalidateAll()
        return true
    }

    override fun bind() {
        root.findViewById<TextView>(R.id.txtVwTitle)?.text = item?.let(title)
        root.findViewById<TextView>(R.id.txtVwSubTitle)?.text = item?.let(subtitle)
    }
}

class ScheduleEpisodeItemBindingImpl(c: DataBindingComponent?, v: View) :
    ItemRowBinding<Episode>(c, v, { it.episodeTitle }, { listOfNotNull(it.startTime, it.endTime).joinToString(" - ") })

class YtItemThemeOneBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<YouTubeItem>(c, v, { it.item.title }, { it.item.date })

class YtItemThemeTwoBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<YouTubeItem>(c, v, { it.item.title }, { it.item.date })

class YtItemThemeThreeBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<YouTubeItem>(c, v, { it.item.title }, { it.item.date })

class StationItemGridCellBindingImpl(c: DataBindingComponent?, v: View) :
    ItemRowBinding<Startup.Station>(c, v, { it.name }, { it.description })

class NewsItemViewThemeOneBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<NewsItem>(c, v, { it.item.title }, { it.item.date })

class NewsItemViewThemeTwoBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<NewsItem>(c, v, { it.item.title }, { it.item.date })

class NewsItemViewThemeThreeBindingImpl(c: DataBindingComponent?, v: View) : ItemRowBinding<NewsItem>(c, v, { it.item.title }, { it.item.date })
