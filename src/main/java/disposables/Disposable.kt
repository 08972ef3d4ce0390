package disposables

/**
 * Releases what a binding set up (adapters, observers) once its owner goes away.
 */
fun interface Disposable {
    fun dispose()
}
