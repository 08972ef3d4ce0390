/*
 * Shows one news feature inside a host that supplies its style. The feature id lives in the
 * fragment arguments. onAttach finds the host in the parent fragment or else in the context, and
 * onViewCreated hands the id and the host's style to a fragment-scoped NewsFragmentVM before
 * linking the binding.
 */
package app.ui.news

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import com.renvolia.templateapp.databinding.FragmentNewsBinding
import com.renvolia.templateapp.viewmodel.fragment.news.NewsFragmentVM
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import logging.log

class NewsFragment : BaseNewsFragment(R.layout.fragment_news), NewsFragmentVM.Listener {

    companion object {

        /**
         * The id is written into the arguments, so it comes back when the system recreates the
         * fragment.
         */
        fun newInstance(featureId: String?): NewsFragment {
            return NewsFragment().apply {
                this.featureId = featureId
            }
        }

    }

    private var host: NewsHost? = null

    /**
     * The view model store owner is this fragment, so the view model lives as long as the fragment
     * does.
     */
    private val owner: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { this }
    private val viewModel: NewsFragmentVM by FragmentAIMViewModelLazy(
        this,
        NewsFragmentVM::class,
        { owner.value.viewModelStore },
        {
            (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        },
        {
            (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    )

    // Stored in the fragment arguments so it survives recreation
    private var featureId: String? by object : ReadWriteProperty<Fragment, String?> {
        // Values are keyed by the property name, "featureId", and a Bundle is created first if the
        // fragment has none.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): String? {
            if (arguments == null) {
                arguments = Bundle()
            }
            return requireArguments().get(property.name) as String?
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String?) {
            if (arguments == null) {
                arguments = Bundle()
            }
            requireArguments().putAll(bundleOf(property.name to value))
        }
    }

    private val binding by FragmentViewBindingProperty<FragmentNewsBinding>()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A parent fragment that is not a NewsHost falls back to the context.
            host = if (parentFragment != null) {
                try {
                    parentFragment as NewsHost
                } catch (ex: ClassCastException) {
                    context as NewsHost
                }
            } else {
                context as NewsHost
            }

        } catch (ex: ClassCastException) {
            // If neither one implements NewsHost, host stays null and init receives a null style.
            log(this, "${context::class.java.simpleName} must implement ${NewsHost::class.java.simpleName}")
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.setView(this)
        viewModel.init(featureId, host?.getNewsStyle())
        binding.setView(this)
    }

    /**
     * Hands the view model to the layout binding so the layout can read from it.
     */
    override fun bindViewModel(vm: NewsFragmentVM) {
        binding.setViewModel(vm)
    }

}
