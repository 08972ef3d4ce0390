package com.renvolia.templateapp.viewmodel.adapter.area

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.playback.PlaybackController
import theme.PrimaryColor
import lj.BaseViewModel

/**
 * Row for one area. Its selected state follows the playback controller's shared live area field.
 */
class AreaRowVM
    : BaseViewModel<AreaRowVM.AreaRowListener>() {

    interface AreaRowListener : BaseViewModel.Listener<AreaRowVM> {
        fun onAreaSelected(area: Startup.Area)
    }

    lateinit var style: Styles.Style
    lateinit var primaryColor: PrimaryColor

    var area: Startup.Area? = null
        private set
    private var liveArea: ObservableField<Startup.Area>? = null

    val selected: MutableLiveData<Boolean> = MutableLiveData(false)

    // OnPropertyChangedCallback to keep the data fresh when it changes
    private val areaCallback: Observable.OnPropertyChangedCallback =
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Reads the current fields rather than captured values, so after a rebind the
                // callback compares against the newly bound area.
                updateSelected(area, liveArea)
            }
        }

    // bind
    fun bind(
        area: Startup.Area
    ) {
        this.area = area

        // update ui with current area
        this.liveArea = PlaybackController.getAreaLiveData()
        // register for property change callback
        this.liveArea?.addOnPropertyChangedCallback(
            areaCallback
        )

        updateSelected(area, liveArea)
    }

    // on click
    // this object will be passed back to the listener
    fun onClick() {
        area?.let {
            listener?.onAreaSelected(it)
        }
    }

    // on unbind
    override fun onUnbind() {
        // The shared live field outlives this row, so the callback must be removed here. Otherwise
        // it keeps updating this row.
        super.onUnbind()
        // de-register property change callback
        liveArea?.removeOnPropertyChangedCallback(areaCallback)
    }

    // update the selected state
    private fun updateSelected(
        area: Startup.Area?,
        liveArea: ObservableField<Startup.Area>?
    ) {
        // Before any area is bound, selected keeps its previous value.
        if (area == null) return
        // update the selection
        if (liveArea != null) {
            // Identity comparison: a row is selected only when the live field holds this exact
            // instance, not merely an equal one.
            this@AreaRowVM.selected.value = liveArea.get() === area
        }
    }

}
