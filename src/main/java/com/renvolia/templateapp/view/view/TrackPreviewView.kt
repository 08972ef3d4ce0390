/*
 * Draws the play control itself: onDraw strokes a progress arc inset by the stroke width and fills
 * a glyph chosen from playbackState and canPause. Setting playbackState also sets the content
 * description to match the glyph: play, pause or stop. The state, progress and colour setters each
 * call invalidate, so the next frame redraws.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.Languages
import player.PlaybackEvent.PlaybackState

/**
 * A play control ringed by the progress of what it plays: a triangle to play, a square to stop
 * while it plays or buffers, or two bars to pause where it can pause.
 */
class TrackPreviewView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * The stroke is 3 dp, scaled by screen density.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 3 * resources.displayMetrics.density }
    private val ring = RectF()
    private val triangle = Path()

    var playbackState = PlaybackState.UNKNOWN
        set(value) {
            field = value
            contentDescription = context.getString(if (!isActive) R.string.playbar_play else if (canPause) R.string.playbar_pause else R.string.playbar_stop)
            invalidate()
        }

    /** Set before [playbackState], whose description it decides. */
    var canPause = false

    var progress = 0
        set(value) {
            field = value
            invalidate()
        }

    var progressColor = Color.BLACK
        set(value) {
            field = value
            invalidate()
        }

    var strings: Languages.Language.Strings? = null

    /**
     * Playing and buffering both count as active, so buffering already shows the stop or pause
     * glyph.
     */
    private val isActive get() = playbackState == PlaybackState.PLAYING || playbackState == PlaybackState.BUFFERING

    init {
        contentDescription = context.getString(R.string.playbar_play)
    }

    override fun onDraw(canvas: Canvas) {
        val inset = paint.strokeWidth
        // Insetting by a full stroke width keeps the ring's edge inside the view.
        ring.set(inset, inset, width - inset, height - inset)
        paint.color = progressColor
        paint.style = Paint.Style.STROKE
        // The arc starts at the top and sweeps clockwise; progress 25 gives 90 degrees, and 100
        // gives a full ring.
        canvas.drawArc(ring, -90f, 360f * progress / 100, false, paint)
        paint.style = Paint.Style.FILL
        // The glyph is a centred square a third of the width; a 90 px view gives a side of 30
        // placed at left 30.
        val side = width / 3f
        val left = (width - side) / 2
        val top = (height - side) / 2
        if (isActive && canPause) {
            canvas.drawRect(left, top, left + side / 3, top + side, paint)
            canvas.drawRect(left + side * 2 / 3, top, left + side, top + side, paint)
        } else if (isActive) {
            canvas.drawRect(left, top, left + side, top + side, paint)
        } else {
            triangle.rewind()
            triangle.moveTo(left, top)
            triangle.lineTo(left + side, top + side / 2)
            triangle.lineTo(left, top + side)
            triangle.close()
            canvas.drawPath(triangle, paint)
        }
    }
}
