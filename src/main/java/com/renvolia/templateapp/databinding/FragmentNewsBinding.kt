/*
 * Abstract binding for the news fragment layout. It finds its tab layout and view pager at
 * construction, and keeps the hosting NewsFragment and its view model as binding variables.
 */
package com.renvolia.templateapp.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.viewpager2.widget.ViewPager2
import app.ui.news.NewsFragment
import bindings.PlainBinding
import com.google.android.material.tabs.TabLayout
import com.renvolia.templateapp.R
import com.renvolia.templateapp.viewmodel.fragment.news.NewsFragmentVM

abstract class FragmentNewsBinding(c: DataBindingComponent?, v: View) : PlainBinding(c, v) {
    @JvmField
    val tabLayout: TabLayout = v.findViewById(R.id.tabLayout)!!

    @JvmField
    val viewPager: ViewPager2 = v.findViewById(R.id.viewPager)!!

    protected var fragment: NewsFragment? = null
    protected var vm: NewsFragmentVM? = null

    /**
     * Each setter stores its value and then calls invalidateAll, so a full rebind is requested
     * even when only one of the two variables changed.
     */
    fun setView(view: NewsFragment?) {
        fragment = view
        invalidateAll()
    }

    fun setViewModel(viewModel: NewsFragmentVM?) {
        vm = viewModel
        invalidateAll()
    }
}
