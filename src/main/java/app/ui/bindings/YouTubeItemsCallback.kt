package app.ui.bindings

import disposables.DisposableContainer
import youtube.YouTubeItemsAdapter

/**
 * One object receives YouTube adapter callbacks and collects cleanup disposables.
 */
interface YouTubeItemsCallback : YouTubeItemsAdapter.Callback, DisposableContainer
