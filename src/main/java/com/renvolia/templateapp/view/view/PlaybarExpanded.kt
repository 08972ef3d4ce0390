package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import bindings.bindPlayControl
import com.renvolia.framework.mvvvm.view.AIMSeekBar
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM

/**
 * The expanded play bar: the service playing now, its now-playing detail, its position and remaining
 * time (a live stream's time of day) over a seek bar, draggable where the source seeks, and the control that plays it.
 */
class PlaybarExpanded(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun bind(vm: PhoneAndTabletPlayBarVM, strings: Languages.Language.Strings, @Suppress("UNUSED_PARAMETER") toolbarVM: ToolbarViewVM) {
        findViewById<TextView>(R.id.txtPlaybarLabel)?.text = strings.schedule_programme_nowplaying
        findViewById<TextView>(R.id.txtPlaybarTitle)?.text = vm.currentService?.title
        findViewById<TextView>(R.id.txtNowPlaying)?.text = vm.nowPlaying.value
        findViewById<TextView>(R.id.txtPosition)?.text = vm.positionLabel.value
        findViewById<TextView>(R.id.txtDuration)?.text = vm.durationLabel.value
        findViewById<AIMSeekBar>(R.id.seekBar)?.apply {
            progress = vm.progressState.value ?: 0
            secondaryProgress = vm.bufferProgressState.value ?: 0
            isEnabled = vm.seekableState.value == true
            setSeekListener(vm)
        }
        findViewById<TrackPreviewView>(R.id.btnPlay)?.apply {
            bindPlayControl(vm, vm.currentService)
            setOnClickListener { vm.togglePlayback() }
        }
    }
}
