/*
 * Makes text blink: start fades it fully out over 500 ms and back, forever, and stop removes the
 * animation so the text shows at full opacity again.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatTextView

class FlashingTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun start() {
        startAnimation(AlphaAnimation(1f, 0f).apply {
            duration = 500
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        })
    }

    fun stop() {
        clearAnimation()
    }
}
