/*
 * Pages through a news article's gallery images. Each page receives only the image's url; feature,
 * feed and article id are not kept.
 */
package newsgallery

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.fragment.news.NewsGalleryItemFragment
import gallery.GalleryItem

/** A page an image of a news article's gallery. */
class NewsGalleryAdapter(
    host: Fragment,
    feature: Startup.Station.Feature,
    feed: Startup.Station.Feed,
    newsItemId: String?,
    private var items: List<GalleryItem>
) : FragmentStateAdapter(host) {

    override fun getItemCount() = items.size

    override fun createFragment(position: Int): Fragment = NewsGalleryItemFragment.newInstance(items[position].imageUrl)

    /**
     * Empties the list and notifies, so the pager ends with no pages.
     */
    fun release() {
        items = emptyList()
        notifyDataSetChanged()
    }
}
