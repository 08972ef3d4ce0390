/*
 * Abstract binding for the news feed page, typed through ViewModelBinding to a NewsFeedFragmentVM;
 * it adds no views of its own.
 */
package com.renvolia.templateapp.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import bindings.ViewModelBinding
import com.renvolia.templateapp.viewmodel.fragment.news.NewsFeedFragmentVM

abstract class FragmentNewsFeedBinding(c: DataBindingComponent?, v: View) : ViewModelBinding<NewsFeedFragmentVM>(c, v)
