package app.ui.bindings

/**
 * What a search field's page does with the query submitted.
 */
interface SearchCallback {
    fun onSearch(query: String)
}
