package disposables

/**
 * A callback that keeps what the bindings hand it, to release it when its view model is cleared.
 */
interface DisposableContainer {
    fun addDisposable(disposable: Disposable)
}
