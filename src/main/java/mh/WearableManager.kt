package mh

/**
 * Finds wearable nodes that can play the stream.
 */
interface WearableManager<T> {
    val isAvailable: Boolean
    val isConnected: Boolean
    fun addListener(listener: NodeListener)
    fun removeListener(listener: NodeListener)
}

interface NodeListener {
    fun onNodesChanged(nodes: Map<NodeKey<*>, List<Node>>)
}

interface Node

interface NodeKey<T>
