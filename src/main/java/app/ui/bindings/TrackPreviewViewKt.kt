/*
 * Copies nullable binding values onto a TrackPreviewView: a null state becomes UNKNOWN, while null
 * colors and strings leave the current value unchanged.
 */
package app.ui.bindings

import colors.parseColorInt
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.view.view.TrackPreviewView
import player.PlaybackEvent.PlaybackState

fun TrackPreviewView.applyPlaybackState(state: PlaybackState?) {
    playbackState = state ?: PlaybackState.UNKNOWN
}

fun TrackPreviewView.applyProgress(viewProgress: Int) {
    progress = viewProgress
}

fun TrackPreviewView.applyProgressColor(color: Int?) {
    color?.let {
        progressColor = it
    }
}

fun TrackPreviewView.applyProgressColorName(color: String?) {
    // A null name, or a null result from parseColorInt, leaves the color as it was.
    applyProgressColor(color?.parseColorInt())
}

fun TrackPreviewView.applyStrings(str: Languages.Language.Strings?) {
    str?.let {
        strings = it
    }
}
