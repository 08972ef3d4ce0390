/*
 * Binds on-demand channel feeds to an ODChannelsRecyclerView. The feature's layout type picks a
 * two-column grid or a single vertical list. The adapter receives the layout, language strings,
 * style, feeds and feature. Optional bottom padding follows, and the view's release() is
 * registered with the callback's disposables.
 */
package app.ui.bindings

import androidx.databinding.BindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.ODChannelsRecyclerView
import app.playback.PlaybackController
import odchannels.OdChannelsAdapter
import com.renvolia.templateapp.R
import kotlin.math.roundToInt

@BindingAdapter(value = ["od_channels_feature", "od_channels", "od_channels_lifecycle_owner",  "od_channels_callback", "od_channels_pad_bottom"])
fun ODChannelsRecyclerView.setOdChannels(
    feature: Startup.Station.Feature?,
    channels: List<Startup.Station.Feed>?,
    lifecycleOwner: LifecycleOwner?,
    callback: OdChannelsCallback?,
    padBottom: Boolean
) {
    if (lifecycleOwner == null) return
    // A missing lifecycle owner or feature skips the binding, keeping whatever layout manager and
    // adapter were set before.
    if (feature == null) return
    // THEME_TWO and THEME_THREE get a two-column vertical grid; any other value, null included,
    // falls to the else branch and gets a vertical list.
    layoutManager =
        when (feature.layout) {
            Startup.LayoutType.THEME_TWO,
            Startup.LayoutType.THEME_THREE -> GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
            else -> LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
    // A null layout reaches the adapter as THEME_ONE, matching the list chosen above for null.
    adapter = OdChannelsAdapter(
        context,
        lifecycleOwner,
        feature.layout ?: Startup.LayoutType.THEME_ONE,
        LanguagesFeedRepo.strings,
        PlaybackController.style,
        channels ?: listOf(),
        feature,
        callback
    )
    // The bottom padding becomes the bottomPadding dimension in whole pixels; with clipping off,
    // rows can scroll into it.
    if (padBottom) {
        val bottomPadding = context.resources.getDimension(R.dimen.bottomPadding).roundToInt()
        setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
        clipToPadding = false
        clipChildren = false
    }
    callback?.addDisposable { release() }
}
