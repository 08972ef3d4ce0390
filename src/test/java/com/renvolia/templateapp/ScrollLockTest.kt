/*
 * Checks that a horizontal RecyclerView with the swipe listener attached refuses a drag that moves
 * more down than across, yet still lets a mostly sideways drag scroll it. For each gesture a
 * helper builds a fresh 500×500 list, sends it one down and one move, and returns the scroll state
 * the list ends in.
 */
package com.renvolia.templateapp

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.bindings.attachSwipeListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScrollLockTest {

    /**
     * A new list on each call keeps one gesture's touch state out of the next; the finger always
     * starts at (100, 100).
     */
    private fun dragState(dx: Float, dy: Float): Int {
        val rv = RecyclerView(RuntimeEnvironment.getApplication())
        rv.layoutManager = LinearLayoutManager(rv.context, LinearLayoutManager.HORIZONTAL, false)
        rv.attachSwipeListener()
        // Exact 500×500 bounds keep both the start point and the moved point inside the list.
        rv.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 500, 500)
        val t = SystemClock.uptimeMillis()
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        // The move reuses the down's downTime t, so both events belong to one gesture.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100f + dx, 100f + dy, 0))
        return rv.scrollState
    }

    @Test
    fun horizontalListStopsOnlyADragThatStartsMostlyVertical() {
        // 40 across and 120 down is mostly vertical, so the list stays idle; 120 across and 40
        // down is mostly horizontal, so it starts dragging.
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, dragState(40f, 120f))
        assertEquals(RecyclerView.SCROLL_STATE_DRAGGING, dragState(120f, 40f))
    }
}
