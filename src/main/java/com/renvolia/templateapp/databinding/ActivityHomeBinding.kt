/*
 * Abstract binding for the home activity layout. It looks up the title text view once, at
 * construction.
 */
package com.renvolia.templateapp.databinding

import android.view.View
import android.widget.TextView
import bindings.PlainBinding
import androidx.databinding.DataBindingComponent
import com.renvolia.templateapp.R

abstract class ActivityHomeBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    /**
     * The !! makes construction throw if the root holds no view with R.id.txtTitle.
     */
    @JvmField
    val txtTitle: TextView = root.findViewById(R.id.txtTitle)!!
}
