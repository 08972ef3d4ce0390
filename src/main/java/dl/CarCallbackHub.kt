package dl

import android.content.Context
import jg.PlaybackCallback
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet

/** Holds the callbacks the car reports to, and the context they work in. */
object CarCallbackHub {
    private val callbacks = CopyOnWriteArraySet<PlaybackCallback>()
    private var context: WeakReference<Context>? = null

    fun register(callback: PlaybackCallback) = callbacks.add(callback)

    fun unregister(callback: PlaybackCallback) = callbacks.remove(callback)

    fun clear() = callbacks.clear()

    fun attach(context: WeakReference<Context>) {
        this.context = context
    }
}
