/*
 * Shows content items as action sheet rows through FeedAdapter and hands a tapped item to the
 * optional callback. When a primary colour is given, each row's title is recoloured.
 */
package belt

import androidx.lifecycle.LifecycleOwner
import android.widget.TextView
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.styles.Styles
import content.ContentItem
import feedadapter.FeedAdapter

/** A belt of content items in an action sheet, their titles in the station's primary colour. */
class ContentBeltAdapter(
    style: Styles.Style?,
    lifecycleOwner: LifecycleOwner,
    private val primaryColor: Int?,
    items: List<ContentItem>,
    callback: Callback?
) : FeedAdapter<ContentItem>(items, R.layout.action_sheet_row_item, { callback?.onContentItemClicked(it) }) {

    interface Callback {
        fun onContentItemClicked(item: ContentItem)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The colour is set after the base bind. If primaryColor is null, or the row has no
        // txtVwTitle, the title keeps whatever colour the base bind left.
        super.onBindViewHolder(holder, position)
        primaryColor?.let { holder.itemView.findViewById<TextView>(R.id.txtVwTitle)?.setTextColor(it) }
    }
}
