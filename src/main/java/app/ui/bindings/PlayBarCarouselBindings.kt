/*
 * Binds play bar items to a PlayBarCarousel. With more than one item, it starts the carousel near
 * the middle of an Integer.MAX_VALUE-sized range, on the now-playing item. It then registers a
 * release disposable and reports the carousel to the listener.
 */
package app.ui.bindings

import androidx.lifecycle.ViewTreeLifecycleOwner
import app.disposable.Disposable
import app.playbar.PlayBarItem
import app.ui.playbar.PlayBarAdapter
import com.renvolia.templateapp.view.view.PlayBarCarousel
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM

/**
 * Bind play bar items
 */
fun PlayBarCarousel.bindPlayBarCarousel(
    items: List<PlayBarItem>?,
    listener: PlayBarListener?,
    vm: PhoneAndTabletPlayBarVM?
) {
    val adapter =
        PlayBarAdapter(
            context,
            ViewTreeLifecycleOwner.get(this@bindPlayBarCarousel),
            items ?: emptyList(),
            listener,
            vm
        )
    setCarouselAdapter(adapter, listener)
    // With zero or one item, no initial position is set.
    if ((items?.size ?: 0) > 1) {
        val cycles = (Integer.MAX_VALUE / (items?.size ?: 1))
        var position = 0
        // Keeps the last NOW_PLAYING index, or 0 if no item has that type.
        items?.forEachIndexed { index, playBarItem ->
            if (playBarItem.type == PlayBarItem.Type.NOW_PLAYING) {
                position = index
            }
        }
        // With 3 items, cycles = 715827882. Half of that is 357913941, and 357913941 × 3 =
        // 1073741823. Adding now-playing index 1 gives 1073741824, and 1073741824 % 3 is 1, the
        // now-playing index.
        setInitialPosition(((cycles / 2) * (items?.size ?: 1)) + position)
    }
    listener?.addDisposable(object : Disposable {
        override fun dispose() {
            releaseCarousel()
        }
    })
    // Runs after the disposable is registered and passes the carousel itself.
    listener?.onPlayBarSelected(this)
}
