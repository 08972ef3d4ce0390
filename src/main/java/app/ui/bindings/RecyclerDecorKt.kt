package app.ui.bindings

import androidx.recyclerview.widget.RecyclerView

/**
 *
 * Register one shared [RecyclerViewHelper] with the view through both of its hooks
 *
 */

fun RecyclerView.attachDecoration() {
    val helper = RecyclerViewHelper()
    // The same instance goes to both calls, so they share its state.
    addOnItemTouchListener(helper)
    addOnScrollListener(helper)
}
