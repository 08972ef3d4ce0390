/*
 * Binds a news gallery to a ViewPager2 and tells the fragment behind each selected page that it is
 * shown. setNewsGalleryItems installs a NewsGalleryAdapter, then, in a posted task, jumps to the
 * start page, notifies it, and only then registers the page-change callback that notifies later
 * selections. Every notification is itself posted to the pager's queue rather than sent at once.
 * Teardown runs through the callback's disposables.
 */
package app.ui.bindings

import android.view.View
import androidx.databinding.BindingAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import newsgallery.NewsGalleryAdapter
import com.renvolia.templateapp.core.startup.Startup
import pages.PageFragmentNotifier
import viewpager.ViewPagerUtils
import gallery.GalleryItem

/**
 * gallery_item_idx scrolls smoothly to the given page; null leaves the pager where it is.
 */
@BindingAdapter(value = ["gallery_item_idx"])
fun ViewPager2.setCurrentItem(
    currentIdx: Int?
) {
    currentIdx?.let {
        setCurrentItem(currentIdx, true)
    } ?: return
}

@BindingAdapter(
    value = [
        "gallery_feature",
        "gallery_feed",
        "gallery_news_item_id",
        "gallery_item_data",
        "gallery_start_idx",
        "gallery_fragment",
        "gallery_callback"
    ],
    requireAll = false
)
fun ViewPager2.setNewsGalleryItems(
    feature: Startup.Station.Feature?,
    feed: Startup.Station.Feed?,
    newsItemId: String?,
    galleryItems: List<GalleryItem>?,
    startIdx: Int?,
    newsGalleryFragment: Fragment?,
    callback: CallbackHost?
) {
    // With requireAll false, unset attributes arrive as null, so binding waits until feature, feed
    // and fragment are all set.
    if (feature == null || feed == null || newsGalleryFragment == null) return
    val itemList = galleryItems ?: listOf()
    // Swiping is allowed only with two or more items; a single photo or an empty list disables it.
    isUserInputEnabled = itemList.size > 1
    val adapter = NewsGalleryAdapter(
        newsGalleryFragment,
        feature,
        feed,
        newsItemId,
        itemList
    )
    // The local adapter shadows the pager's property, hence this.adapter here and in the
    // disposable.
    this.adapter = adapter
    val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Later selections notify the fragment at the new position through a posted dispatch.
            postSelectPage(this@setNewsGalleryItems, newsGalleryFragment.childFragmentManager, position)
        }
    }
    // Registration happens inside this posted task after the first jump, so the start page is
    // notified once, by initGalleryPage, and not again by onPageSelected.
    post { initGalleryPage(startIdx, this, newsGalleryFragment, onPageChangeCallback) }
    ViewPagerUtils.getRecyclerView(this).attachSwipeListener()
    setPageTransformer { page, position ->
        transformPage(page, position)
    }

    // Disposal releases the adapter, detaches it from the pager and unregisters the page callback,
    // so fragments stop being notified.
    callback?.addDisposable {
        adapter.release()
        this.adapter = null
        unregisterOnPageChangeCallback(onPageChangeCallback)
    }
}

private fun initGalleryPage(
    currentIdx: Int?,
    vp2: ViewPager2,
    fragment: Fragment,
    onPageChangeCallback: ViewPager2.OnPageChangeCallback
) {
    // A null start index opens page 0, with no animation.
    vp2.setCurrentItem(currentIdx ?: 0, false)
    fragment.childFragmentManager.let { fm ->
        postSelectPage(vp2, fm, currentIdx ?: 0)
    }
    // Registered last, so the jump above does not trigger onPageSelected.
    vp2.registerOnPageChangeCallback(onPageChangeCallback)
}

/**
 * Sets the page transparent and visible, then animates its alpha to 1 over 500 ms; ViewPager2
 * calls the transformer for pages as they scroll, and every call restarts this fade.
 */
private fun transformPage(page: View, position: Float) {
    page.apply {
        page.alpha = 0f
        page.visibility = View.VISIBLE
        page.animate()
            .alpha(1f)
            .duration = 500L
    }
}

private fun postSelectPage(
    vp2: ViewPager2,
    fm: FragmentManager,
    pos: Int
) {
    // Deferred to the pager's message queue before the fragment lookup.
    vp2.post {
        dispatchFragmentSelected(vp2, fm, pos)
    }
}

/**
 * Passes the fragment found at pos to PageFragmentNotifier.onPageShown; nothing happens if no
 * fragment is found.
 */
private fun dispatchFragmentSelected(
    vp2: ViewPager2,
    fm: FragmentManager,
    pos: Int
) {
    (ViewPagerUtils.findFragment(vp2, fm, pos))?.let { frag ->
        PageFragmentNotifier.onPageShown(frag)
    }
}
