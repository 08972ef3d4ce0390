/*
 * Acts both as a touch observer and as a scroll listener for a RecyclerView that scrolls along one
 * axis. As a touch listener it records where the tracked pointer went down and how far it has
 * moved, and never intercepts. As a scroll listener it checks those deltas at the moment scrolling
 * turns from idle to dragging. It stops the scroll if the movement across the scroll axis was
 * larger. Both roles must be registered on the same RecyclerView, so the deltas belong to the drag
 * being judged.
 */
package app.ui.bindings

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE
import kotlin.math.abs

/**
 * Stops a recyclerview from scrolling when a drag starts mostly across its scroll direction.
 */
internal class HorizontalSwipeListener :
    RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {
    /**
     * Last state passed to onScrollStateChanged; used to detect the change from idle to dragging.
     */
    private var scrollState = SCROLL_STATE_IDLE
    /**
     * Id of the pointer being followed; it is -1 until the first down event.
     */
    private var pointerId = -1
    /**
     * Down position of the tracked pointer, rounded to the nearest pixel by adding 0.5 before
     * truncating.
     */
    private var initialX = 0
    private var initialY = 0
    /**
     * Offset from the down position at the latest counted move, e.g. down at (100, 200) and a move
     * to (130, 260) give deltaX 30 and deltaY 60.
     */
    private var deltaX = 0
    private var deltaY = 0
    override fun onInterceptTouchEvent(
        rv: RecyclerView,
        e: MotionEvent
    ): Boolean {
        val action = e.actionMasked
        val activePointerIndex: Int
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                pointerId = e.getPointerId(0)
                initialX = (e.x + 0.5f).toInt()
                initialY = (e.y + 0.5f).toInt()
            }
            // A second finger becomes the tracked pointer, and its touch point becomes the new
            // start.
            MotionEvent.ACTION_POINTER_DOWN -> {
                activePointerIndex = e.actionIndex
                pointerId = e.getPointerId(activePointerIndex)
                initialX = (e.getX(activePointerIndex) + 0.5f).toInt()
                initialY = (e.getY(activePointerIndex) + 0.5f).toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                // Moves are skipped if the tracked pointer is gone (index -1) or a drag is already
                // under way, so the deltas stay as they were when dragging began.
                activePointerIndex = e.findPointerIndex(pointerId)
                if (activePointerIndex < 0) return false
                if (scrollState == SCROLL_STATE_DRAGGING) return false
                val x = (e.getX(activePointerIndex) + 0.5f).toInt()
                val y = (e.getY(activePointerIndex) + 0.5f).toInt()
                deltaX = x - initialX
                deltaY = y - initialY
            }
        }
        // Returning false leaves every touch with the RecyclerView; this listener only watches.
        return false
    }

    /**
     * RecyclerView calls this only after an intercept returns true, which never happens here.
     */
    override fun onTouchEvent(
        rv: RecyclerView,
        e: MotionEvent
    ) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val prev = scrollState
        scrollState = newState
        // Only the start of a drag from rest is judged; other state changes just update
        // scrollState.
        if (prev == SCROLL_STATE_IDLE && newState == SCROLL_STATE_DRAGGING) {
            val lm = recyclerView.layoutManager
            if (lm != null) {
                val canHorizontalScroll =
                    lm.canScrollHorizontally()
                val canVerticalScroll =
                    lm.canScrollVertically()
                // A layout that scrolls both ways, or neither way, has no cross axis to compare,
                // so the drag is left alone.
                if (canHorizontalScroll == canVerticalScroll) return
                // Example: a horizontal list with deltaX 10 and deltaY 40 is stopped because the
                // vertical move is larger; equal deltas keep scrolling.
                if ((canHorizontalScroll && abs(deltaY) > abs(deltaX))
                    || (canVerticalScroll && abs(deltaX) > abs(
                        deltaY
                    ))
                ) {
                    recyclerView.stopScroll()
                }
            }
        }
    }
}
