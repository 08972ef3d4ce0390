/*
 * Binds a HomeHeroOptionsHorizontal root to its options view model. Slot 0 observes
 * optionsLiveData, so a new options list reruns bind and is passed on.
 */
package bindings

import android.view.View
import androidx.databinding.DataBindingComponent
import app.ui.bindings.bindOptions
import app.ui.bindings.bindViewModel
import com.renvolia.templateapp.view.view.HomeHeroOptionsHorizontal
import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM

class HomeHeroOptionsHorizontalBindingImpl(c: DataBindingComponent?, v: View) : ViewModelBinding<HomeHeroOptionsVM>(c, v, 1) {
    override fun bind() {
        // Throws unless the layout root is that view.
        val options = root as HomeHeroOptionsHorizontal
        updateLiveDataRegistration(0, viewModel?.optionsLiveData)
        options.bindViewModel(viewModel)
        options.bindOptions(viewModel?.optionsLiveData?.value)
    }
}
