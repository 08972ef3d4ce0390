package app.ui.bindings

import androidx.recyclerview.widget.RecyclerView

/**
 *
 * Register one shared [HorizontalSwipeListener] with the view through both of its hooks
 *
 */

fun RecyclerView.attachSwipeListener() {
    val listener = HorizontalSwipeListener()
    // The same instance goes to both calls, so they share its state.
    addOnItemTouchListener(listener)
    addOnScrollListener(listener)
}
