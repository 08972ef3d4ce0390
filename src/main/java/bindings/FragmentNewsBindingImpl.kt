package bindings

import android.view.View
import androidx.databinding.DataBindingComponent
import app.ui.bindings.setNewsFeeds
import com.renvolia.templateapp.databinding.FragmentNewsBinding

class FragmentNewsBindingImpl(c: DataBindingComponent?, v: View) : FragmentNewsBinding(c, v) {
    override fun bind() {
        val vm = vm ?: return
        vm.style?.let { viewPager.setNewsFeeds(vm.feature, vm.callback, fragment, it, tabLayout) }
    }
}
