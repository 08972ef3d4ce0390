package content

/** The content lists' adapter; its callback declares nothing the screens must answer. */
abstract class ContentAdapter {
    interface Callback
}
