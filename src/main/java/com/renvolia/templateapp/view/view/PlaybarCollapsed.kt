/*
 * Fills the collapsed bar from a service: its title, the on-air label from the language strings,
 * and a play button that reports that same service to the listener.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.Languages
import player.PlayerService
import playbar.PlaybarListener

/** The collapsed play bar: what it plays, on air, and the control that plays it. */
class PlaybarCollapsed(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun bind(playable: PlayerService, strings: Languages.Language.Strings, listener: PlaybarListener?) {
        // Each !! throws if the layout lacks the view, so the inflated layout must hold all three
        // ids.
        findViewById<TextView>(R.id.txtPlaybarTitle)!!.text = playable.title
        findViewById<TextView>(R.id.txtPlaybarLabel)!!.text = strings.schedule_programme_onair
        findViewById<View>(R.id.btnPlay)!!.setOnClickListener { listener?.onPlayClicked(playable) }
    }
}
