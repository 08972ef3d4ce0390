/*
 * Sets up a content belt as a horizontal, start-snapping list whose adapter comes from
 * FeedAdapterFactory, but only when the lifecycle owner, feature and layout type are all non-null;
 * otherwise the view is left untouched. Releasing the view is tied to the callback's disposal.
 */
package app.ui.bindings

import android.view.Gravity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.ContentBeltItemRecyclerView
import dispose.DisposeListener
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper

fun ContentBeltItemRecyclerView.setupContentBelt(feature: Startup.Station.Feature?, type: Startup.LayoutType?, lifecycleOwner: LifecycleOwner?, callback: FeedCallback?) {
    lifecycleOwner?.let { lo ->
        feature?.let { f ->
            type?.let { t ->
                val layoutManager = if (f.rows > 1)
                    GridLayoutManager(context, f.rows, GridLayoutManager.HORIZONTAL, false)
                else
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                this.layoutManager = layoutManager

                // The same snap helper is read by the data observer below to decide whether the
                // belt is near its start.
                val snapHelper = GravitySnapHelper(Gravity.START)
                snapHelper.attachToRecyclerView(this)

                bindAdapter(FeedAdapterFactory(f, t, callback), lo)

                // Keep the start of the belt in view when items are inserted at the front
                adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                        // Only inserts at position 0 are handled, and only while the snapped
                        // position is at most 1.
                        if (positionStart == 0 && snapHelper.currentSnappedPosition <= 1)
                            // positionStart is always 0 here, so this jumps back to the first
                            // item.
                            scrollToPosition(positionStart)
                    }
                })

                // Disposal runs only if a callback was given; with a null callback release() is
                // never called from here.
                callback?.addDisposable(object : DisposeListener {
                    override fun dispose() {
                        release()
                    }
                })
            }
        }
    }
}
