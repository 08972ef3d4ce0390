/*
 * Adapts SeekBar's change listener to a two-call SeekListener. A touch that starts a drag calls
 * onSeekStarted, and lifting the touch calls onSeekFinished with the bar's progress at that
 * moment.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A seek bar that tells its listener when the user starts dragging and where (0-100) they let go.
 */
class AIMSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatSeekBar(context, attrs) {

    interface SeekListener {
        fun onSeekStarted()
        fun onSeekFinished(progress: Int)
    }

    fun setSeekListener(listener: SeekListener?) {
        // Passing a null listener clears the bar's change listener.
        setOnSeekBarChangeListener(listener?.let {
            object : OnSeekBarChangeListener {
                /**
                 * Progress during the drag is ignored; only the final value is reported.
                 */
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

                override fun onStartTrackingTouch(seekBar: SeekBar) = it.onSeekStarted()

                override fun onStopTrackingTouch(seekBar: SeekBar) = it.onSeekFinished(seekBar.progress)
            }
        })
    }
}
