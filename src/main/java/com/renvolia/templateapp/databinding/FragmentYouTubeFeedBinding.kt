/*
 * Abstract binding for the YouTube feed page, typed to YouTubeFeedFragmentVM; unlike the other
 * view-model bindings, it passes a third argument, 1, to ViewModelBinding.
 */
package com.renvolia.templateapp.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import bindings.ViewModelBinding
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubefeed.YouTubeFeedFragmentVM

abstract class FragmentYouTubeFeedBinding(c: DataBindingComponent?, v: View) : ViewModelBinding<YouTubeFeedFragmentVM>(c, v, 1)
