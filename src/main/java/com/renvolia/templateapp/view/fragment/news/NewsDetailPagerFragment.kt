/*
 * Three pages of the news detail flow share one argument scheme: feature id, feed id and item id,
 * or an image URL for a gallery image. Each derived property is read again from the arguments and
 * NewsFeedRepo on every access, so the pages keep no copy of the feed. The pager finds its feed
 * through the feature, or the search feed for search results, and finds where to start by the
 * item's id.
 */
package com.renvolia.templateapp.view.fragment.news

import androidx.core.os.bundleOf
import app.ui.bindings.CallbackHost
import app.ui.bindings.NewsCallback
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.view.fragment.ScreenFragment
import gallery.GalleryItem
import pages.PageFragmentNotifier

/** A news feed's articles, a page each, opened at the tapped one. */
class NewsDetailPagerFragment : ScreenFragment(R.layout.fragment_news_detail_pager), NewsCallback {

    /**
     * Falls back to the search feed when no feature resolves or the feature has no feed with this
     * id.
     */
    val feed get() = feedId?.let { feature?.getFeedById(it) ?: NewsFeedRepo.getSearchFeed(it) }

    val items get() = feed?.id?.let { NewsFeedRepo.getNewsItemsForFeed(it)?.value }

    /**
     * Gives -1 when the item is no longer among the feed's items, and null when the feed or its
     * item list is missing.
     */
    val startIdx get() = items?.indexOfFirst { it.id == arguments?.getString("itemId") }

    companion object {
        /**
         * Writes the same three arguments as NewsDetailFragment.newInstance, so pager and page
         * resolve the same item.
         */
        fun newInstance(item: NewsItem) = NewsDetailPagerFragment().apply {
            arguments = bundleOf(FEATURE_ID to item.feature.id, FEED_ID to item.feed.id, "itemId" to item.id)
        }
    }
}

/** One article, with the gallery of its images. Shown again by its pager, it starts from its top. */
class NewsDetailFragment : ScreenFragment(R.layout.fragment_news_detail), PageFragmentNotifier.Page, CallbackHost {

    val item get() = NewsFeedRepo.getNewsItemForId(feedId, arguments?.getString("itemId"))

    /**
     * Holds at most one image: the article's image URL, or none when the item or its image is
     * missing.
     */
    val galleryItems get() = listOfNotNull(item?.item?.imageUrl).map(::GalleryItem)

    override fun onPageShown() {
        view?.scrollTo(0, 0)
    }

    companion object {
        fun newInstance(item: NewsItem) = NewsDetailFragment().apply {
            arguments = bundleOf(FEATURE_ID to item.feature.id, FEED_ID to item.feed.id, "itemId" to item.id)
        }
    }
}

/** An image of an article's gallery. */
class NewsGalleryItemFragment : ScreenFragment(R.layout.fragment_news_gallery_item) {

    val imageUrl get() = arguments?.getString("imageUrl")

    companion object {
        fun newInstance(imageUrl: String?) = NewsGalleryItemFragment().apply { arguments = bundleOf("imageUrl" to imageUrl) }
    }
}
