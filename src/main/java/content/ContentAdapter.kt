package content

/** The content lists' adapter contract: the callbacks the bindings hand their adapters extend [Callback]. */
interface ContentAdapter {
    interface Callback
}
