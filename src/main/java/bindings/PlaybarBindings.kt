package bindings

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.playbar.PlayBarItem
import app.ui.bindings.applyPlaybackState
import app.ui.bindings.applyProgress
import app.ui.bindings.applyProgressColorName
import app.ui.bindings.applyStrings
import app.ui.bindings.bindPlayBarCarousel
import app.ui.bindings.bindPlaybar
import com.renvolia.templateapp.BR
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.PlayBarCarousel
import com.renvolia.templateapp.view.view.PlaybarCollapsed
import com.renvolia.templateapp.view.view.TrackPreviewView
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM
import playbar.PlaybarListener

class PlaybarBindingImpl(c: DataBindingComponent?, v: View) : ViewModelBinding<PhoneAndTabletPlayBarVM>(c, v, 1) {
    override fun bind() {
        updateLiveDataRegistration(0, viewModel?.items)
        root.findViewById<PlayBarCarousel>(R.id.playBarCarousel)!!.bindPlayBarCarousel(viewModel?.items?.value, viewModel, viewModel)
    }
}

/**
 * A page of the play bar carousel: its item's service with the bar's state, which only the
 * service the bar holds shows; the now-playing page adds the now-playing detail.
 */
abstract class PlaybarPageBinding(c: DataBindingComponent?, v: View) : ViewModelBinding<PhoneAndTabletPlayBarVM>(c, v, 3) {
    var item: PlayBarItem? = null
        set(value) {
            field = value
            invalidateAll()
        }
    var listener: PlaybarListener? = null

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.item) return super.setVariable(variableId, value)
        item = value as PlayBarItem?
        return true
    }

    override fun bind() {
        val vm = viewModel
        updateLiveDataRegistration(0, vm?.playbackState)
        updateLiveDataRegistration(1, vm?.progressState)
        updateLiveDataRegistration(2, vm?.nowPlaying)
        val service = item?.service
        val held = service != null && service == vm?.currentService2
        (root as PlaybarCollapsed).bindPlaybar(service, vm?.strings, listener)
        root.findViewById<TrackPreviewView>(R.id.btnPlay)!!.apply {
            applyPlaybackState(vm?.playbackState?.value?.takeIf { held })
            applyProgress(vm?.progressState?.value?.takeIf { held } ?: 0)
            applyProgressColorName((service as? Startup.Station)?.primaryColor)
            applyStrings(vm?.strings)
        }
        root.findViewById<TextView>(R.id.txtNowPlaying)?.text = vm?.nowPlaying?.value
    }
}

class PlaybarCarouselNowPlayingBindingImpl(c: DataBindingComponent?, v: View) : PlaybarPageBinding(c, v)

class PlaybarCarouselServiceBindingImpl(c: DataBindingComponent?, v: View) : PlaybarPageBinding(c, v)
