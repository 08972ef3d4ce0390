package app.ui.bindings

import android.view.View
import androidx.core.util.Pair

/**
 * An object that can be used to populate transition pairs
 */
interface TransitionPairSource {

    /**
     * Gets the pairs to be transitioned between to open the next item
     */
    val transitionPairsForNextItem: MutableList<Pair<View, String>>

    /**
     * Gets the pairs to be transitioned between to open the previous item
     */
    val transitionPairsForPreviousItem: MutableList<Pair<View, String>>

    /**
     * Clear any transition pairs
     */
    fun clearTransitions()
}
