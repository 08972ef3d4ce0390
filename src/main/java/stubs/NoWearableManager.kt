package stubs

// Stand-in for the wearable node manager (Wear OS play services and a watch are not available
// here): no node is ever available, so the wearable route is never taken.

import mh.NodeListener
import mh.WearableManager

class NoWearableManager : WearableManager<Unit> {
    override val isAvailable = false
    override val isConnected = false
    override fun addListener(listener: NodeListener) = Unit
    override fun removeListener(listener: NodeListener) = Unit
}
