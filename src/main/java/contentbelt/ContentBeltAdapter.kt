/*
 * Binds each feature to a row in one of three belt layouts, picked by layout type, and makes a
 * fresh ContentBeltVM on every bind. Every view model made is kept in a set so release can clear
 * them all, including those of rows no longer on screen. updateFeatures and release both redraw
 * every row.
 */
package contentbelt

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.toColorInt
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.playback.PlaybackController
import app.ui.bindings.ContentBeltCallback
import bindings.ViewModelBinding
import com.renvolia.templateapp.BR
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.viewmodel.adapter.home.contentbelt.ContentBeltVM
import feedadapter.FeedAdapter
import theme.PrimaryColor
import feedadapter.themed

/**
 * The home page's belts, one per feature, each in the home layout with a [ContentBeltVM] that
 * passes its events to the callback. A row's view model is cleared when the row shows another
 * feature and on release. Without a style there are no belts.
 */
class ContentBeltAdapter(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val layout: Startup.LayoutType,
    private val style: Styles.Style?,
    private var features: List<Startup.Station.Feature>,
    private val callback: ContentBeltCallback?
) : RecyclerView.Adapter<FeedAdapter.Holder>() {

    /**
     * Holds each view model still live, so each one is cleared exactly once: when its row is
     * rebound or on release.
     */
    private val viewModels = mutableSetOf<ContentBeltVM>()

    fun updateFeatures(list: List<Startup.Station.Feature>) {
        features = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = if (style == null) 0 else features.size

    /**
     * lifecycleOwner lets the row's bound LiveData update while the owner is active.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FeedAdapter.Holder(
        DataBindingUtil.inflate(LayoutInflater.from(context), layout.themed(
            R.layout.home_content_belt_theme_one,
            R.layout.home_content_belt_theme_two,
            R.layout.home_content_belt_theme_three
        ), parent, false)
    ).apply { binding.lifecycleOwner = lifecycleOwner }

    /**
     * Before binding, the row's old view model, if any, leaves the set and is cleared, since the
     * row is about to show another feature.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: FeedAdapter.Holder, position: Int) {
        (holder.binding as ViewModelBinding<ContentBeltVM>).viewModel?.let { clear(it) }
        // style cannot be null here, because the item count is then 0; a missing primary colour
        // falls back to black.
        val vm = ContentBeltVM(style ?: return, LanguagesFeedRepo.strings,
            PrimaryColor(PlaybackController.primaryColor?.toColorInt() ?: Color.BLACK))
        vm.listener = callback
        vm.bind(layout, features[position])
        viewModels.add(vm)
        holder.binding.setVariable(BR.viewModel, vm)
        holder.binding.executePendingBindings()
    }

    private fun clear(vm: ContentBeltVM) {
        viewModels.remove(vm)
        vm.onCleared()
    }

    fun release() {
        // Copied with toList because clear removes entries from the set while it is being walked.
        viewModels.toList().forEach { clear(it) }
        features = emptyList()
        notifyDataSetChanged()
    }
}
