/*
 * Binds the play bar: the carousel of pages, each page's controls, and the expanded card with its
 * detail. Each binding here reads the bar's PhoneAndTabletPlayBarVM and registers the LiveData it
 * shows in numbered slots, so a change to any of them runs its bind again. A page shows playback
 * and progress only for the service the bar currently holds. The card drives its inner expanded
 * binding directly, within each of its own binds.
 */
package bindings

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import app.playbar.PlayBarItem
import app.ui.bindings.applyPlaybackState
import app.ui.bindings.applyProgress
import app.ui.bindings.applyProgressColorName
import app.ui.bindings.applyStrings
import app.ui.bindings.bindPlayBarCarousel
import app.ui.bindings.bindPlayBar
import app.ui.bindings.bindPlaybar
import app.ui.bindings.setExpandedVisible
import com.renvolia.templateapp.BR
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.PlayBarCarousel
import com.renvolia.templateapp.view.view.PlayBarExpandedCard
import com.renvolia.templateapp.view.view.PlaybarExpanded
import com.renvolia.templateapp.view.view.PlaybarCollapsed
import com.renvolia.templateapp.view.view.TrackPreviewView
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM
import playbar.PlaybarListener
import player.PlayerService

class PlaybarBindingImpl(c: DataBindingComponent?, v: View) : ViewModelBinding<PhoneAndTabletPlayBarVM>(c, v, 1) {
    override fun bind() {
        // The carousel gets the current item list, and slot 0 makes a new list run bind again.
        updateLiveDataRegistration(0, viewModel?.items)
        root.findViewById<PlayBarCarousel>(R.id.playBarCarousel)!!.bindPlayBarCarousel(viewModel?.items?.value, viewModel, viewModel)
    }
}

/**
 * A page of the play bar carousel: its item's service with the bar's state, which only the
 * service the bar holds shows; the now-playing page adds the now-playing detail.
 */
abstract class PlaybarPageBinding(c: DataBindingComponent?, v: View) : ViewModelBinding<PhoneAndTabletPlayBarVM>(c, v, 4) {
    /**
     * Setting the item marks the page dirty, so the next bind shows its service.
     */
    var item: PlayBarItem? = null
        set(value) {
            field = value
            invalidateAll()
        }
    /**
     * Unlike item, setting this does not schedule a bind; the new listener is passed on at the
     * next bind.
     */
    var listener: PlaybarListener? = null

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // The item is handled here; any other id goes to the view model binding, which takes only
        // viewModel.
        if (variableId != BR.item) return super.setVariable(variableId, value)
        item = value as PlayBarItem?
        return true
    }

    override fun bind() {
        val vm = viewModel
        // The four slots, 0 to 3, match the 4 given to the base; an index beyond that count has no
        // slot.
        updateLiveDataRegistration(0, vm?.playbackState)
        updateLiveDataRegistration(1, vm?.progressState)
        updateLiveDataRegistration(2, vm?.nowPlaying)
        updateLiveDataRegistration(3, vm?.canPauseState)
        val service = item?.service
        (root as PlaybarCollapsed).bindPlaybar(service, vm?.strings, listener)
        root.findViewById<TrackPreviewView>(R.id.btnPlay)!!.bindPlayControl(vm, service)
        root.findViewById<TextView>(R.id.txtNowPlaying)?.text = vm?.nowPlaying?.value
        // A tap anywhere on the page toggles the bar's expanded state.
        root.setOnClickListener { vm?.toggleExpanded() }
    }
}

/** The play control of [service], which shows the bar's playback (and whether it pauses) only while the bar holds that service. */
fun TrackPreviewView.bindPlayControl(vm: PhoneAndTabletPlayBarVM?, service: PlayerService?) {
    // held is true only for a non-null service equal to the bar's current one. For example, a page
    // for station B while the bar holds A gets canPause false, no playback state and progress 0.
    val held = service != null && service == vm?.currentService
    canPause = held && vm?.canPauseState?.value == true
    applyPlaybackState(vm?.playbackState?.value?.takeIf { held })
    applyProgress(vm?.progressState?.value?.takeIf { held } ?: 0)
    // Only a Startup.Station has a primary colour; any other service passes null.
    applyProgressColorName((service as? Startup.Station)?.primaryColor)
    applyStrings(vm?.strings)
}

/** The expanded play bar's card, shown while the bar's view model has it expanded; a tap closes it. */
class PlaybarExpandableCardBindingImpl(c: DataBindingComponent?, v: View) : ViewModelBinding<PhoneAndTabletPlayBarVM>(c, v, 1) {
    /**
     * Bound once, when the card is built; the layout must contain a bound playbarExpanded child or
     * the !! throws.
     */
    private val expanded: PlaybarExpandedBindingImpl = DataBindingUtil.bind(root.findViewById(R.id.playbarExpanded)!!)!!
    var toolbarVM: ToolbarViewVM? = null

    override fun bind() {
        updateLiveDataRegistration(0, viewModel?.expanded)
        (root as PlayBarExpandedCard).setExpandedVisible(viewModel?.expanded?.value)
        root.setOnClickListener { viewModel?.toggleExpanded() }
        // The owner and variables go down before executePendingBindings, so the inner bind runs
        // now, in this pass, with the card's current state. Setting viewModel marks the inner
        // binding dirty even when the value is unchanged.
        expanded.lifecycleOwner = lifecycleOwner
        expanded.toolbarVM = toolbarVM
        expanded.viewModel = viewModel
        expanded.executePendingBindings()
    }
}

class PlaybarExpandedBindingImpl(c: DataBindingComponent?, v: View) : ViewModelBinding<PhoneAndTabletPlayBarVM>(c, v, 8) {
    var toolbarVM: ToolbarViewVM? = null

    override fun bind() {
        val vm = viewModel
        updateLiveDataRegistration(0, vm?.playbackState)
        updateLiveDataRegistration(1, vm?.progressState)
        updateLiveDataRegistration(2, vm?.nowPlaying)
        updateLiveDataRegistration(3, vm?.canPauseState)
        updateLiveDataRegistration(4, vm?.positionLabel)
        updateLiveDataRegistration(5, vm?.durationLabel)
        updateLiveDataRegistration(6, vm?.bufferProgressState)
        updateLiveDataRegistration(7, vm?.seekableState)
        (root as PlaybarExpanded).bindPlayBar(vm, vm?.strings, toolbarVM)
    }
}

class PlaybarCarouselNowPlayingBindingImpl(c: DataBindingComponent?, v: View) : PlaybarPageBinding(c, v)

class PlaybarCarouselServiceBindingImpl(c: DataBindingComponent?, v: View) : PlaybarPageBinding(c, v)
