/*
 * Binds the news screen. The search button asks the hosting activity, if it is a Navigator, to
 * open search for the feature, and the feed pager is set up only when a style exists.
 */
package bindings

import android.view.View
import androidx.databinding.DataBindingComponent
import app.ui.bindings.setNewsFeeds
import com.renvolia.templateapp.R
import com.renvolia.templateapp.databinding.FragmentNewsBinding
import navigation.Navigator

class FragmentNewsBindingImpl(c: DataBindingComponent?, v: View) : FragmentNewsBinding(c, v) {
    override fun bind() {
        val vm = vm ?: return
        root.findViewById<View>(R.id.btnSearch)!!.setOnClickListener { (fragment?.activity as? Navigator)?.navigate(Navigator.Destination.SEARCH, vm.feature) }
        vm.style?.let { viewPager.setNewsFeeds(vm.feature, vm.callback, fragment, it, tabLayout) }
    }
}
