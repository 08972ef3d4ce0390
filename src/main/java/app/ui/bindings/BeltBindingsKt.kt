/*
 * Builds a ContentBeltAdapter for a bottom-sheet list, using the playback controller's style and
 * its primary colour parsed to a colour int. Nothing happens without a lifecycle owner, and a null
 * list installs a null adapter.
 */
package app.ui.bindings

import androidx.lifecycle.LifecycleOwner
import app.playback.PlaybackController
import belt.ContentBeltAdapter
import com.renvolia.templateapp.view.view.ActionBottomSheetRecyclerView
import content.ContentItem
import androidx.core.graphics.toColorInt

fun ActionBottomSheetRecyclerView.setContentBelt(
    list: List<ContentItem>?,
    lifecycleOwner: LifecycleOwner?,
    callback: ContentBeltAdapter.Callback?
) {

    lifecycleOwner?.let { lo ->
        setContentBeltAdapter(
            list?.let {
                ContentBeltAdapter(
                    PlaybackController.style,
                    lo,
                    PlaybackController.primaryColor?.toColorInt(),
                    it,
                    callback
                )
            }
        )
    }

}
