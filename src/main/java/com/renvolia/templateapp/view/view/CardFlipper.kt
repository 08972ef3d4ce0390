package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** A card with a front (first child) and a back (second child). */
class CardFlipper(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    fun flip(flipped: Boolean) {
        getChildAt(0)?.visibility = if (flipped) View.GONE else View.VISIBLE
        getChildAt(1)?.visibility = if (flipped) View.VISIBLE else View.GONE
    }
}
