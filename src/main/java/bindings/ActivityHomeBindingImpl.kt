/*
 * Two bindings for the home activity layout, the default and the sw720dp portrait one, both adding
 * nothing to ActivityHomeBinding.
 */
package bindings

import android.view.View
import androidx.databinding.DataBindingComponent
import com.renvolia.templateapp.databinding.ActivityHomeBinding

class ActivityHomeBindingImpl(component: DataBindingComponent?, root: View) : ActivityHomeBinding(component, root)

class ActivityHomeBindingSw720dpPortImpl(component: DataBindingComponent?, root: View) : ActivityHomeBinding(component, root)
