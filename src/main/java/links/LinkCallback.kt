package links

/**
 * Opens a web link in the app.
 */
interface LinkCallback {
    fun open(url: String, title: String?)
}
