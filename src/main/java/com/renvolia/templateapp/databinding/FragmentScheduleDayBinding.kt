/*
 * Abstract binding for one schedule day page, typed through ViewModelBinding to a
 * ScheduleDayFragmentVM; it declares no views of its own.
 */
package com.renvolia.templateapp.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import bindings.ViewModelBinding
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduleday.ScheduleDayFragmentVM

abstract class FragmentScheduleDayBinding(c: DataBindingComponent?, v: View) : ViewModelBinding<ScheduleDayFragmentVM>(c, v)
