/*
 * Spaces recycler items evenly by giving each item half the gap on every side. The parent is
 * padded by the same half, so the outer edges match the inner gaps. The final item's bottom offset
 * comes separately from spaceLastRow.
 */
package app.ui.bindings

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(space: Int, spaceLastRow: Int) : RecyclerView.ItemDecoration() {
    private val lastRowBottom = spaceLastRow
    /**
     * Integer division applies. With space 16, each side gets 8, so neighbours sit 16 apart and
     * edges get 8 padding plus an 8 offset; an odd space of 15 gives 7.
     */
    private val halfSpace = space / 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        // Padding is set only when it differs, not on every offset pass; turning clipToPadding off
        // lets items scroll through the padding.
        if (parent.paddingLeft != halfSpace) {
            parent.setPadding(halfSpace, halfSpace, halfSpace, halfSpace)
            parent.clipToPadding = false
        }

        val position = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount

        outRect.top = halfSpace
        // Only the item at the final adapter position gets spaceLastRow, not every item in a last
        // grid row.
        if (position == itemCount - 1) {
            outRect.bottom = lastRowBottom
        } else {
            outRect.bottom = halfSpace
        }

        outRect.left = halfSpace
        outRect.right = halfSpace
    }
}
