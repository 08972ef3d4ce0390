/*
 * Binding functions that start or stop a LiveIndicator's animation and set its colour. Null inputs
 * leave the view unchanged.
 */
package app.ui.bindings

import androidx.core.graphics.toColorInt
import com.renvolia.templateapp.view.view.LiveIndicator

/**
 * Bind the Live Indicator
 */
fun LiveIndicator.bindLiveIndicatorRunning(
    running: Boolean?
) {
    running ?: return
    if (running) {
        start()
    } else {
        stop()
    }
}

fun LiveIndicator.bindLiveIndicatorColor(color: String?) {
    color ?: return
    setAnimationColor(color.toColorInt())
}
