/*
 * Shows or hides the expanded card; hiding uses GONE, so the card also stops taking up layout
 * space.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class PlayBarExpandedCard(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    fun showExpanded() {
        visibility = View.VISIBLE
    }

    fun hideExpanded() {
        visibility = View.GONE
    }
}
