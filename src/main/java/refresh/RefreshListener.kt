package refresh

/**
 * Called when the user pulls a list to refresh it.
 */
interface RefreshListener {
    fun onRefresh()
}
