/*
 * Binds the collapsed play bar only when both the player and the strings are non-null; the
 * listener may be null and is passed on as is.
 */
package app.ui.bindings

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.view.view.PlaybarCollapsed
import player.PlayerService
import playbar.PlaybarListener

fun PlaybarCollapsed.bindPlaybar(playable: PlayerService?, strings: Languages.Language.Strings?, listener: PlaybarListener?) {
    playable?.let { p ->
        strings?.let { str ->
            bind(p, str, listener)
        }
    }
}
