/*
 * Binds catch-up episodes to a CatchupItemRecyclerView with a new CatchupItemAdapter, can pad its
 * bottom, and registers the view's release() with the callback's disposables.
 */
package app.ui.bindings

import androidx.databinding.BindingAdapter
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.CatchupItemRecyclerView
import app.playback.PlaybackController
import catchup.CatchupItemAdapter
import com.renvolia.templateapp.R
import kotlin.math.roundToInt

@BindingAdapter(value = ["episodes", "episodes_lifecycle_owner", "episodes_callback", "episodes_pad_bottom"])
fun CatchupItemRecyclerView.setEpisodes(
    episodes: List<Episode>?,
    lifecycleOwner: LifecycleOwner?,
    callback: CatchupItemCallback?,
    padBottom: Boolean
) {
    // No lifecycle owner means no binding at all; null episodes become an empty list.
    if (lifecycleOwner == null) return
    // The adapter takes the first current SCHEDULE feature, so at least one must exist: first()
    // throws on an empty result.
    adapter = CatchupItemAdapter(
        context,
        lifecycleOwner,
        episodes ?: listOf(),
        callback,
        PlaybackController.getCurrentFeaturesByType(Startup.FeatureType.SCHEDULE).first()
    )
    // Only the bottom padding is replaced, by the bottomPadding dimension rounded to whole pixels;
    // with clipping off, items can scroll into that padded area.
    if (padBottom) {
        val bottomPadding = context.resources.getDimension(R.dimen.bottomPadding).roundToInt()
        setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
        clipToPadding = false
        clipChildren = false
    }
    callback?.addDisposable { release() }
}
