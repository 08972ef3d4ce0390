/*
 * Lets the pull-to-refresh layout take a gesture only after it is judged vertical, so sideways
 * swipes reach the children. Movement is summed from each ACTION_DOWN, and the direction, once
 * fixed, holds until the next down.
 */
package app.ui.bindings

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Intercepts only when the parent SwipeRefreshLayout would and the gesture has been classified as
 * vertical.
 */
open class HorizontalSwipeView(context: Context, attrs: AttributeSet): SwipeRefreshLayout(context, attrs) {

    companion object {
        private const val DIRECTION_UNSET = -1
        private const val DIRECTION_VERTICAL = 0
        private const val DIRECTION_HORIZONTAL = 1
    }

    /**
     * Minimum travel in pixels before a gesture counts as a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var swipeDirection = DIRECTION_UNSET
    private var totalDx = 0f
    private var totalDy = 0f
    private var lastX = 0f
    private var lastY = 0f

    // Fixes the swipe direction once the movement passes the touch slop; true while it is vertical
    private val isVertical: Boolean
        get() {
            // Sums are of absolute steps, so with a slop of 16, dx 10 and dy 20 give vertical.
            if ((totalDy > touchSlop || totalDx > touchSlop) && swipeDirection == DIRECTION_UNSET) {
                swipeDirection =
                    if (abs(totalDy) > abs(totalDx)) DIRECTION_VERTICAL else DIRECTION_HORIZONTAL
            }
            return swipeDirection == DIRECTION_VERTICAL
        }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when(ev.action) {
            MotionEvent.ACTION_DOWN -> {
                totalDx = 0f
                totalDy = 0f
                lastX = ev.x
                lastY = ev.y
                swipeDirection = DIRECTION_UNSET
            }
            MotionEvent.ACTION_MOVE -> {
                val x = ev.x
                val y = ev.y
                // Adding absolute steps means back-and-forth motion adds up: +5 then -5 gives 10,
                // not 0.
                totalDx += abs(x - lastX)
                totalDy += abs(y - lastY)
                lastX = x
                lastY = y
            }
        }
        // super runs on every event; isVertical, and with it the direction choice, is only
        // evaluated when super wants to intercept.
        return super.onInterceptTouchEvent(ev) && isVertical
    }
}
