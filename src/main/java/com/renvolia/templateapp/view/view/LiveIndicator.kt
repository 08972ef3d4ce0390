/*
 * Draws a filled oval, red by default. start fades it between full and 20% opacity, 800 ms each
 * way, until stop clears the animation.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatImageView

/** A dot that pulses while live audio plays. */
class LiveIndicator(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    init {
        setAnimationColor(Color.RED)
    }

    fun start() {
        startAnimation(AlphaAnimation(1f, 0.2f).apply {
            duration = 800
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        })
    }

    fun stop() {
        clearAnimation()
    }

    fun setAnimationColor(color: Int) {
        // Builds a new oval on each call and replaces the whole background, so any background set
        // elsewhere is lost.
        background = android.graphics.drawable.ShapeDrawable(android.graphics.drawable.shapes.OvalShape()).apply { paint.color = color }
    }
}
