/*
 * Binds a fixed list of menu items to the drawer view, but only when a lifecycle owner is given. A
 * null list becomes an empty one, and style and menu layout come from PlaybackController. The
 * callback's disposal releases the drawer.
 */
package app.ui.bindings

import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.view.view.DrawerRecyclerView
import disposables.Disposable
import drawer.DrawerAdapter
import drawerlistener.DrawerItemListener
import go.MenuItem
import app.playback.PlaybackController

fun DrawerRecyclerView.bindDrawer(list: ArrayList<MenuItem>?, lifecycleOwner: LifecycleOwner?, callback: DrawerCallback?, itemListener: DrawerItemListener?){
    lifecycleOwner?.apply {
        val adapter = DrawerAdapter(context, this, list ?: ArrayList(), PlaybackController.style, PlaybackController.menuLayout, itemListener, callback)
        setDrawerAdapter(adapter)

        // Without a callback, releaseDrawer is not called from here.
        callback?.addDisposable(object : Disposable {
            override fun dispose() {
                releaseDrawer()
            }
        })
    }
}
