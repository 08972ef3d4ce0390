package disposables

/**
 * Keeps every disposable handed over and disposes them all at once.
 */
class CompositeDisposable : DisposableContainer, Disposable {
    private val disposables = mutableListOf<Disposable>()

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun dispose() {
        val all = disposables.toList()
        disposables.clear()
        all.forEach { it.dispose() }
    }
}
