/*
 * Binds the back-to-live control. It is visible, and its indicator runs, only while ipOdLiveData
 * is true, and each change to that value rebinds.
 */
package bindings

import android.view.View
import androidx.databinding.DataBindingComponent
import app.ui.bindings.bindLiveIndicatorColor
import app.ui.bindings.bindLiveIndicatorRunning
import com.renvolia.templateapp.R
import com.renvolia.templateapp.view.view.LiveIndicator
import com.renvolia.templateapp.viewmodel.view.LiveIndicatorVM

/** Shown while on-demand audio plays; a tap plays the station again. */
class BackToLiveBindingImpl(c: DataBindingComponent?, v: View) : ViewModelBinding<LiveIndicatorVM>(c, v, 1) {
    override fun bind() {
        val vm = viewModel ?: return
        updateLiveDataRegistration(0, vm.ipOdLiveData)
        val onDemand = vm.ipOdLiveData.value == true
        root.visibility = if (onDemand) View.VISIBLE else View.GONE
        root.findViewById<LiveIndicator>(R.id.liveIndicator)!!.apply {
            bindLiveIndicatorRunning(onDemand)
            // The colour is passed as eight hex digits with alpha, so 0xFF112233 becomes
            // "#FF112233" and 0x123 becomes "#00000123".
            bindLiveIndicatorColor("#%08X".format(vm.primaryColor.color))
        }
        root.setOnClickListener { vm.playCurrentStation() }
    }
}
