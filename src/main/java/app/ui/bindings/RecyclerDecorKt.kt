package app.ui.bindings

import androidx.recyclerview.widget.RecyclerView

/**
 *
 * Register one shared [HorizontalSwipeListener] with the view through both of its hooks
 *
 */

fun RecyclerView.attachDecoration() {
    val helper = HorizontalSwipeListener()
    // The same instance goes to both calls, so they share its state.
    addOnItemTouchListener(helper)
    addOnScrollListener(helper)
}
